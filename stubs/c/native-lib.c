/*
 * Stand-in for the app's native library "native-lib" (the real one is not available).
 * MyAppApp.getBaseUrl() answers the ads server's base URL from a setting: the Java system
 * property "ads.base.url", else the environment variable ADS_BASE_URL (for example
 * http://127.0.0.1:8089/), else "".
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_eltefen_translate_englishtohausa_init_1dictinary_MyAppApp_getBaseUrl(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "ads.base.url"));
    if (value != NULL) {
        return value;
    }
    const char *url = getenv("ADS_BASE_URL");
    return (*env)->NewStringUTF(env, url ? url : "");
}
