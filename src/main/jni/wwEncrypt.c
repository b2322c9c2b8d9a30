/* Native half of com.calsania.droid.utils.EncryptUtils: MD5Sign returns the
 * MD5 digest of its argument's UTF-8 bytes as lowercase hex. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <openssl/evp.h>

JNIEXPORT jstring JNICALL
Java_com_calsania_droid_utils_EncryptUtils_MD5Sign(JNIEnv *env, jclass cls, jstring source)
{
    unsigned char digest[EVP_MAX_MD_SIZE];
    unsigned int len = 0;
    char hex[2 * EVP_MAX_MD_SIZE + 1];
    const char *text;
    unsigned int i;

    if (source == NULL)
        return NULL;
    text = (*env)->GetStringUTFChars(env, source, NULL);
    EVP_Digest(text, strlen(text), digest, &len, EVP_md5(), NULL);
    (*env)->ReleaseStringUTFChars(env, source, text);
    for (i = 0; i < len; i++)
        sprintf(hex + 2 * i, "%02x", digest[i]);
    hex[2 * len] = '\0';
    return (*env)->NewStringUTF(env, hex);
}
