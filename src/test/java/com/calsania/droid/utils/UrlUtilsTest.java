/*
 * Checks that UrlUtils.getUrlParams reads query parameters from app links, percent-decoding each
 * value exactly once.
 */
package com.calsania.droid.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class UrlUtilsTest {

    @Test
    public void linkParametersAreReadDecodedAndALinkWithoutQueryGivesNone() {
        Map<String, String> params = UrlUtils.getUrlParams(
                "duobao://addlist?piId=1001&pic=http%3A%2F%2Fimg.example%2Fa.png&piId=1002");
        // A repeated key keeps its last value, and an encoded URL value is decoded back to plain
        // form.
        assertEquals("1002", params.get("piId"));
        assertEquals("http://img.example/a.png", params.get("pic"));
        assertTrue(UrlUtils.getUrlParams("duobao://register").isEmpty());
        // A link containing a space gives an empty map, not an exception or partial parameters.
        assertTrue(UrlUtils.getUrlParams("duobao://open list?a=b").isEmpty());
    }

    @Test
    public void encodedPercentAndPlusSignsAreDecodedOnce() {
        Map<String, String> params = UrlUtils.getUrlParams("duobao://addlist?rate=50%25&sum=1%2B1&piId=p1");
        // An escaped % or + comes back exactly as it was before encoding; decoding twice would
        // break both values.
        assertEquals("50%", params.get("rate"));
        assertEquals("1+1", params.get("sum"));
        assertEquals("p1", params.get("piId"));
    }
}
