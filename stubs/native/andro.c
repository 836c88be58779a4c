/*
 * Stand-in for the native game engine (libandro). It implements every native method of
 * hu.ixvinor.engine.GL2JNILib and does nothing but print one line per call through Java's
 * System.out, naming the call and its arguments, e.g. "andro: touchDown 0 10 20".
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
    char line[4096];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass stream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Prints the call with its string arguments; a null one prints as "null". */
static void sayStrings(JNIEnv *env, const char *name, int count, jstring *strings)
{
    char line[4096];
    int used = snprintf(line, sizeof line, "andro: %s", name);
    for (int i = 0; i < count && used < (int) sizeof line; i++) {
        const char *text = strings[i] ? (*env)->GetStringUTFChars(env, strings[i], NULL) : "null";
        used += snprintf(line + used, sizeof line - used, " %s", text);
        if (strings[i])
            (*env)->ReleaseStringUTFChars(env, strings[i], text);
    }
    say(env, "%s", line);
}

#define LIB(name) Java_hu_ixvinor_engine_GL2JNILib_##name

JNIEXPORT void JNICALL LIB(init)(JNIEnv *env, jclass c, jint width, jint height)
{ say(env, "andro: init %d %d", width, height); }

JNIEXPORT void JNICALL LIB(step)(JNIEnv *env, jclass c)
{ say(env, "andro: step"); }

JNIEXPORT void JNICALL LIB(onPause)(JNIEnv *env, jclass c)
{ say(env, "andro: onPause"); }

JNIEXPORT void JNICALL LIB(onResume)(JNIEnv *env, jclass c)
{ say(env, "andro: onResume"); }

JNIEXPORT void JNICALL LIB(touchDown)(JNIEnv *env, jclass c, jint index, jint x, jint y)
{ say(env, "andro: touchDown %d %d %d", index, x, y); }

JNIEXPORT void JNICALL LIB(touchMove)(JNIEnv *env, jclass c, jint index, jint x, jint y)
{ say(env, "andro: touchMove %d %d %d", index, x, y); }

JNIEXPORT void JNICALL LIB(touchUp)(JNIEnv *env, jclass c, jint index)
{ say(env, "andro: touchUp %d", index); }

JNIEXPORT void JNICALL LIB(onSensorChanged)(JNIEnv *env, jclass c, jint index, jfloat x, jfloat y, jfloat z)
{ say(env, "andro: onSensorChanged %d %g %g %g", index, x, y, z); }

JNIEXPORT void JNICALL LIB(broadmessage)(JNIEnv *env, jclass c, jstring message)
{ sayStrings(env, "broadmessage", 1, &message); }

JNIEXPORT void JNICALL LIB(thread)(JNIEnv *env, jclass c)
{ say(env, "andro: thread"); }

JNIEXPORT void JNICALL LIB(key)(JNIEnv *env, jclass c, jint key, jint status)
{ say(env, "andro: key %d %d", key, status); }

JNIEXPORT void JNICALL LIB(icade)(JNIEnv *env, jclass c, jint key, jint status)
{ say(env, "andro: icade %d %d", key, status); }

JNIEXPORT void JNICALL LIB(startShop)(JNIEnv *env, jclass c)
{ say(env, "andro: startShop"); }

JNIEXPORT void JNICALL LIB(endShop)(JNIEnv *env, jclass c)
{ say(env, "andro: endShop"); }

JNIEXPORT void JNICALL LIB(setFilePath)(JNIEnv *env, jclass c, jstring dataPath, jstring obbPath, jstring apkPath)
{
    jstring paths[] = { dataPath, obbPath, apkPath };
    sayStrings(env, "setFilePath", 3, paths);
}
