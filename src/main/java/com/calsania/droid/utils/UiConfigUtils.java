/*
 * Holds the UI style config in a static field. init must run first, because reset and save
 * dereference sUcEntity.
 */
package com.calsania.droid.utils;

import android.content.Context;

import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.storedata.UiStyleData;

public class UiConfigUtils
{
  public static UiConfigEntity.UcEntity sUcEntity;

  public static void init(Context context)
  {
    UiConfigEntity.UcEntity ucEntity = UiStyleData.readCfgData(context);
    // A missing or invalid stored entry is replaced by a fresh entity that is marked invalid with
    // revise id 0.
    if (ucEntity == null || !ucEntity.isValid())
    {
      ucEntity = new UiConfigEntity.UcEntity();
      ucEntity.setValid(false);
      ucEntity.setReviseId(0);
    }
    sUcEntity = ucEntity;
  }

  public static void reset(Context context)
  {
    sUcEntity.setValid(false);
    sUcEntity.setReviseId(0);
    UiStyleData.writeCfgData(context, sUcEntity);
  }

  public static void save(Context context)
  {
    boolean saved = UiStyleData.writeCfgData(context, sUcEntity);
    // If the write fails, the in-memory entity is marked invalid, so it no longer counts as a
    // usable config.
    if (!saved)
    {
      sUcEntity.setValid(false);
    }
  }
}
