/*
 * Stand-in for the Mono for Android runtime: its JNI library. Runtime.bind registers a peer's
 * native stub as the trampoline of the stub's shape for one slot; the trampoline boxes its
 * arguments and calls Runtime.dispatch with that slot, which runs the slot's managed handler.
 */
#include <jni.h>
#include <string.h>

#define SLOTS 32
#define EACH(X) X(0) X(1) X(2) X(3) X(4) X(5) X(6) X(7) X(8) X(9) X(10) X(11) X(12) X(13) X(14) X(15) \
	X(16) X(17) X(18) X(19) X(20) X(21) X(22) X(23) X(24) X(25) X(26) X(27) X(28) X(29) X(30) X(31)

static jobject dispatch (JNIEnv *env, jint slot, jobject self, jobject a, jobject b, jobject c)
{
	jclass runtime = (*env)->FindClass (env, "mono/android/Runtime");
	jmethodID method = (*env)->GetStaticMethodID (env, runtime, "dispatch",
		"(ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
	return (*env)->CallStaticObjectMethod (env, runtime, method, slot, self, a, b, c);
}

static jobject box (JNIEnv *env, jint value)
{
	jclass integer = (*env)->FindClass (env, "java/lang/Integer");
	return (*env)->CallStaticObjectMethod (env, integer, (*env)->GetStaticMethodID (env, integer, "valueOf", "(I)Ljava/lang/Integer;"), value);
}

/* The handler's boxed result; null when it threw, and then the exception goes on to the caller. */
static jlong number (JNIEnv *env, jobject value)
{
	if (value == NULL)
		return 0;
	jclass type = (*env)->FindClass (env, "java/lang/Number");
	return (*env)->CallLongMethod (env, value, (*env)->GetMethodID (env, type, "longValue", "()J"));
}

static jboolean truth (JNIEnv *env, jobject value)
{
	if (value == NULL)
		return JNI_FALSE;
	jclass type = (*env)->FindClass (env, "java/lang/Boolean");
	return (*env)->CallBooleanMethod (env, value, (*env)->GetMethodID (env, type, "booleanValue", "()Z"));
}

#define TRAMPOLINES(i) \
static void v_##i (JNIEnv *e, jobject s) { dispatch (e, i, s, NULL, NULL, NULL); } \
static void vo_##i (JNIEnv *e, jobject s, jobject a) { dispatch (e, i, s, a, NULL, NULL); } \
static jboolean zo_##i (JNIEnv *e, jobject s, jobject a) { return truth (e, dispatch (e, i, s, a, NULL, NULL)); } \
static jint i_##i (JNIEnv *e, jobject s) { return (jint) number (e, dispatch (e, i, s, NULL, NULL, NULL)); } \
static jlong ji_##i (JNIEnv *e, jobject s, jint a) { return number (e, dispatch (e, i, s, box (e, a), NULL, NULL)); } \
static jobject oi_##i (JNIEnv *e, jobject s, jint a) { return dispatch (e, i, s, box (e, a), NULL, NULL); } \
static jobject oioo_##i (JNIEnv *e, jobject s, jint a, jobject b, jobject c) { return dispatch (e, i, s, box (e, a), b, c); } \
static jobject oooo_##i (JNIEnv *e, jobject s, jobject a, jobject b, jobject c) { return dispatch (e, i, s, a, b, c); }
EACH (TRAMPOLINES)

/* A signature's shape: each object type as L. */
static const char *shapes[] = { "()V", "(L)V", "(L)Z", "()I", "(I)J", "(I)L", "(ILL)L", "(LLL)L" };
#define ROW(i) { v_##i, vo_##i, zo_##i, i_##i, ji_##i, oi_##i, oioo_##i, oooo_##i },
static void *trampolines[SLOTS][8] = { EACH (ROW) };

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind (JNIEnv *env, jclass runtime, jclass peer, jstring stub, jstring signature, jint slot)
{
	const char *name = (*env)->GetStringUTFChars (env, stub, NULL);
	const char *sig = (*env)->GetStringUTFChars (env, signature, NULL);
	char shape[16];
	int n = 0;
	for (const char *p = sig; *p && n < 15; p++) {
		shape[n++] = *p;
		if (*p == 'L')
			p = strchr (p, ';');
	}
	shape[n] = 0;
	int k = 0;
	while (k < 8 && strcmp (shape, shapes[k]))
		k++;
	if (k == 8 || slot >= SLOTS) {
		(*env)->ThrowNew (env, (*env)->FindClass (env, "java/lang/UnsupportedOperationException"), sig);
	} else {
		JNINativeMethod method = { (char *) name, (char *) sig, trampolines[slot][k] };
		(*env)->RegisterNatives (env, peer, &method, 1);
	}
	(*env)->ReleaseStringUTFChars (env, stub, name);
	(*env)->ReleaseStringUTFChars (env, signature, sig);
}
