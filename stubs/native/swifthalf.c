/*
 * Stand-in for the app's Swift half (a native library that can't be built here).
 * It answers only the JNI natives that run: the shared CCPLAppDelegate and InsiderPhotoPicker
 * instances, one line through System.out for each delegate and picker call, and the view
 * modifier bodies of CCPLListStyle and PlayerCheckinStyle, which return their content.
 * skip.foundation's ProcessInfo.launch loads it.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, sys, (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;"));
    jclass ps = (*env)->GetObjectClass(env, out);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, ps, "println", "(Ljava/lang/String;)V"), (*env)->NewStringUTF(env, line));
}

/* One instance per class, made with its (peer, marker) constructor and kept for later calls. */
static jobject shared(JNIEnv *env, jobject *slot, const char *className, jlong peer) {
    if (*slot == NULL) {
        jclass cls = (*env)->FindClass(env, className);
        jobject made = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(JLskip/bridge/SwiftPeerMarker;)V"), peer, NULL);
        *slot = (*env)->NewGlobalRef(env, made);
    }
    return *slot;
}

static jobject delegate, picker;

JNIEXPORT jobject JNICALL Java_ccpl_module_CCPLAppDelegate_00024Companion_Swift_1Companion_1shared(JNIEnv *env, jobject companion) {
    return shared(env, &delegate, "ccpl/module/CCPLAppDelegate", 1);
}

JNIEXPORT jobject JNICALL Java_ccpl_module_InsiderPhotoPicker_00024Companion_Swift_1Companion_1shared(JNIEnv *env, jobject companion) {
    return shared(env, &picker, "ccpl/module/InsiderPhotoPicker", 2);
}

#define DELEGATE_CALL(name, n) \
    JNIEXPORT void JNICALL Java_ccpl_module_CCPLAppDelegate_Swift_1##name##_1##n(JNIEnv *env, jobject self, jlong peer) { \
        say(env, "CCPLAppDelegate." #name); \
    }
DELEGATE_CALL(onInit, 0)
DELEGATE_CALL(onLaunch, 1)
DELEGATE_CALL(onResume, 2)
DELEGATE_CALL(onPause, 3)
DELEGATE_CALL(onStop, 4)
DELEGATE_CALL(onDestroy, 5)
DELEGATE_CALL(onLowMemory, 6)

JNIEXPORT void JNICALL Java_ccpl_module_InsiderPhotoPicker_Swift_1photoPicked_10(JNIEnv *env, jobject self, jlong peer, jstring path) {
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    char line[4096];
    snprintf(line, sizeof line, "InsiderPhotoPicker.photoPicked %s", chars);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    say(env, line);
}

JNIEXPORT jobject JNICALL Java_ccpl_module_CCPLListStyle_Swift_1composableBody(JNIEnv *env, jobject self, jlong peer, jobject content) {
    return content;
}

JNIEXPORT jobject JNICALL Java_ccpl_module_PlayerCheckinStyle_Swift_1composableBody(JNIEnv *env, jobject self, jlong peer, jobject content) {
    return content;
}

#define RELEASE(cls) JNIEXPORT void JNICALL Java_ccpl_module_##cls##_Swift_1release(JNIEnv *env, jobject self, jlong peer) { }
RELEASE(CCPLAppDelegate)
RELEASE(InsiderPhotoPicker)
RELEASE(CCPLListStyle)
RELEASE(PlayerCheckinStyle)
