/* Settings that DataReader.loadSettings copies into AppConstants. The backend uses the same
 * key and IV (AES-128/CBC, 16 characters each). goconsoleser names the manifest meta-data
 * that holds the server address; goconsolessl is the scheme put before an address given without one. */
#include <jni.h>

#define SETTING(name, value) \
	JNIEXPORT jstring JNICALL Java_goo_console_services_libs_DataReader_##name(JNIEnv *env, jobject thiz) \
	{ return (*env)->NewStringUTF(env, value); }

SETTING(goconsolekeyhash, "gc7Kq2Lx9Vw4Tz1R")
SETTING(goconsoleivhash, "iv3Hd8Pm5Ns6Bf0Y")
SETTING(goconsolealphanum, "abcdefghijklmnopqrstuvwxyz0123456789")
SETTING(goconsoleapha, "abcdefghijklmnopqrstuvwxyz")
SETTING(goconsolessl, "https://")
SETTING(goconsoleser, "goconsole_server")
SETTING(goconsoleversion, "4.0")
