/*
 * Stand-in for the native streaming player libraries of the player SDK (com.fenvitia.play) and of
 * com.gc: libredfinger2.0.so (SWLog, SWDataSource, SWPlayerSoftImpl, NewPlayer) and, built with
 * -DSTANDIN_LIB_NETWORK_TEST, libnetwork_test.so (com.gc.NetWork).
 *
 * The remote device, the video/audio decoders and the renderer behind them are not rebuilt. This
 * library takes the calls, keeps the little state they need, and reports through the Java
 * callbacks the classes declare (postEventFromNative, _onVideoStreamChanged, _onAudioStreamChanged)
 * the events that let the play screens run:
 *  - a data source "connects" when started with login parameters set (PLAY_ONCONNECTED), or
 *    reports PLAY_ONDISCONNECTED (CONTROL_SERVICE_WRONG_SERVER_INFO) when they are missing;
 *  - it announces the video stream (size from the current video level or the play parameters, a
 *    fixed SPS/PPS) and, when audio is played, an AAC 44.1 kHz stereo audio stream;
 *  - its first popVideoFrame returns the codec config (SPS+PPS), later ones time out (0);
 *  - a soft player reports its first frame (SWPLAYER_ON_FIRSTFRAME) when started;
 *  - changing the video level reports the new size and PLAY_ONCONTROLVIDEO_RES.
 * Nothing is decoded or drawn, and no address is contacted except by the connection tests of
 * NewPlayer (telnet, connectControlTest, connectVideoTest), which make a plain TCP connect to the
 * address they are given. NetWork.ping/tcPing/traceroute probe nothing: they answer in the
 * format of those tools that no packet was sent or answered.
 *
 * Build (one .c, two libraries), see the report / README:
 *   gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *       -o libredfinger2.0.so swplayer_standin.c
 *   gcc -shared -fPIC -O2 -DSTANDIN_LIB_NETWORK_TEST -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *       -o libnetwork_test.so swplayer_standin.c
 */
#include <jni.h>

#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <stdarg.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

/* Declares the JNI version the library needs (weak global refs, AttachCurrentThreadAsDaemon). */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}

#ifndef STANDIN_LIB_NETWORK_TEST

/* ------------------------------------------------------------------ common helpers */

#define LOG_INFO 4
#define LOG_WARN 5

/* Writes through android.util.Log.println, so logs go where the app's logs go. */
static void log_println(JNIEnv *env, int prio, const char *tag, const char *msg) {
    jclass logClass = (*env)->FindClass(env, "android/util/Log");
    if (logClass == NULL) {
        (*env)->ExceptionClear(env);
        fprintf(stderr, "%s: %s\n", tag, msg);
        return;
    }
    jmethodID println = (*env)->GetStaticMethodID(env, logClass, "println",
                                                  "(ILjava/lang/String;Ljava/lang/String;)I");
    if (println == NULL) {
        (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, logClass);
        fprintf(stderr, "%s: %s\n", tag, msg);
        return;
    }
    jstring jtag = (*env)->NewStringUTF(env, tag);
    jstring jmsg = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticIntMethod(env, logClass, println, (jint) prio, jtag, jmsg);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, jtag);
    (*env)->DeleteLocalRef(env, jmsg);
    (*env)->DeleteLocalRef(env, logClass);
}

static void logf_(JNIEnv *env, int prio, const char *tag, const char *fmt, ...)
        __attribute__((format(printf, 4, 5)));

static void logf_(JNIEnv *env, int prio, const char *tag, const char *fmt, ...) {
    char buf[512];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    log_println(env, prio, tag, buf);
}

static void sleep_ms(int ms) {
    if (ms <= 0) {
        return;
    }
    struct timespec ts;
    ts.tv_sec = ms / 1000;
    ts.tv_nsec = (long) (ms % 1000) * 1000000L;
    nanosleep(&ts, NULL);
}

static jlong get_long_field(JNIEnv *env, jobject obj, const char *name) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID fid = (*env)->GetFieldID(env, cls, name, "J");
    (*env)->DeleteLocalRef(env, cls);
    if (fid == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    return (*env)->GetLongField(env, obj, fid);
}

static void set_long_field(JNIEnv *env, jobject obj, const char *name, jlong value) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID fid = (*env)->GetFieldID(env, cls, name, "J");
    (*env)->DeleteLocalRef(env, cls);
    if (fid == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    (*env)->SetLongField(env, obj, fid, value);
}

/*
 * Calls the static postEventFromNative(Object, int, int, int, Object) of obj's class with obj,
 * as the real library does from its threads.
 */
static void post_event(JNIEnv *env, jobject obj, int what, int arg1, int arg2, jobject extra) {
    if (obj == NULL) {
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID mid = (*env)->GetStaticMethodID(env, cls, "postEventFromNative",
                                              "(Ljava/lang/Object;IIILjava/lang/Object;)V");
    if (mid != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, mid, obj, (jint) what, (jint) arg1, (jint) arg2, extra);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cls);
}

/* ------------------------------------------------------------------ SWLog */

JNIEXPORT void JNICALL
Java_com_fenvitia_play_SWLog_native_1write(JNIEnv *env, jclass clazz, jint prio, jstring tag, jstring msg) {
    const char *ctag = tag ? (*env)->GetStringUTFChars(env, tag, NULL) : NULL;
    const char *cmsg = msg ? (*env)->GetStringUTFChars(env, msg, NULL) : NULL;
    log_println(env, prio, ctag ? ctag : "SWLog", cmsg ? cmsg : "");
    if (ctag) (*env)->ReleaseStringUTFChars(env, tag, ctag);
    if (cmsg) (*env)->ReleaseStringUTFChars(env, msg, cmsg);
}

/* ------------------------------------------------------------------ SWDataSource */

/* event codes of SWDataSource */
#define PLAY_ONCONNECTED 200
#define PLAY_ONDISCONNECTED 201
#define PLAY_ONCOPYTOREMOTE_RES 209
#define PLAY_ONCONTROLVIDEO_RES 210
/* NewPlayer.CONTROL_SERVICE_WRONG_SERVER_INFO */
#define ERR_WRONG_SERVER_INFO 8194
#define ERR_CONNECT_FAILED 8197

#define MAX_LEVELS 16
#define LEVEL_INTS 11

typedef struct {
    int encodetype, width, height, maxfps, minfps, bitrate, gop, resolutionLevel, videoQuality, maxDelay, minDelay;
} video_level;

typedef struct {
    pthread_mutex_t mutex;
    jweak weak_this;
    int id;
    /* login */
    int login_set;
    int control_port;
    int user_id;
    char pad_code[128];
    /* play */
    int width, height;
    int playing_mode; /* 3 = video and audio, 1 = video only */
    int fixed_resolution, reconnectable, business_type;
    video_level levels[MAX_LEVELS];
    int level_count;
    int current_level; /* 1-based */
    /* run state */
    int started;
    int connected;
    int control_mode; /* 0 none, 1 control, 2 watch */
    int config_pending; /* the SPS/PPS frame is still to be popped */
    long long frame_time_us;
    long long decode_time_total_ms;
    long decode_time_count;
    unsigned generation; /* bumped by every start and stop */
    long keys_sent, touches_sent, sensor_inputs, audio_sent, video_sent;
} data_source;

/* Fixed H.264 parameter sets (baseline profile), announced as the stream's codec config. */
static const unsigned char SPS[] = {0x67, 0x42, 0xC0, 0x1F, 0xDA, 0x01, 0x40, 0x16, 0xE8, 0x06, 0xD0, 0xA1, 0x35};
static const unsigned char PPS[] = {0x68, 0xCE, 0x06, 0xE2};

static data_source *ds_get(JNIEnv *env, jobject thiz) {
    return (data_source *) (intptr_t) get_long_field(env, thiz, "mNativeContext");
}

static jobject ds_java(JNIEnv *env, data_source *ds) {
    return ds->weak_this ? (*env)->NewLocalRef(env, ds->weak_this) : NULL;
}

/* Size of the stream now: the current video level's, else the play parameters', else 720x1280. */
static void ds_stream_size(data_source *ds, int *w, int *h) {
    *w = 720;
    *h = 1280;
    if (ds->current_level >= 1 && ds->current_level <= ds->level_count) {
        video_level *lv = &ds->levels[ds->current_level - 1];
        if (lv->width > 0 && lv->height > 0) {
            *w = lv->width;
            *h = lv->height;
            return;
        }
    }
    if (ds->width > 0 && ds->height > 0) {
        *w = ds->width;
        *h = ds->height;
    }
}

static void ds_announce_video(JNIEnv *env, jobject obj, int w, int h) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID mid = (*env)->GetMethodID(env, cls, "_onVideoStreamChanged", "(II[B[B)V");
    if (mid != NULL) {
        jbyteArray sps = (*env)->NewByteArray(env, (jsize) sizeof SPS);
        jbyteArray pps = (*env)->NewByteArray(env, (jsize) sizeof PPS);
        (*env)->SetByteArrayRegion(env, sps, 0, (jsize) sizeof SPS, (const jbyte *) SPS);
        (*env)->SetByteArrayRegion(env, pps, 0, (jsize) sizeof PPS, (const jbyte *) PPS);
        (*env)->CallVoidMethod(env, obj, mid, (jint) w, (jint) h, sps, pps);
        (*env)->DeleteLocalRef(env, sps);
        (*env)->DeleteLocalRef(env, pps);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static void ds_announce_audio(JNIEnv *env, jobject obj) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID mid = (*env)->GetMethodID(env, cls, "_onAudioStreamChanged", "(IIII)V");
    if (mid != NULL) {
        /* index 4 = 44100 Hz, object type 1 (AAC LC - 1), stereo */
        (*env)->CallVoidMethod(env, obj, mid, (jint) 4, (jint) 1, (jint) 44100, (jint) 2);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cls);
}

/* Sources alive (set up and not released), so a reporting thread never touches a freed one. */
#define MAX_LIVE 256
static pthread_mutex_t g_live_mutex = PTHREAD_MUTEX_INITIALIZER;
static data_source *g_live[MAX_LIVE];

static void live_add(data_source *ds) {
    pthread_mutex_lock(&g_live_mutex);
    for (int i = 0; i < MAX_LIVE; i++) {
        if (g_live[i] == NULL) {
            g_live[i] = ds;
            break;
        }
    }
    pthread_mutex_unlock(&g_live_mutex);
}

static void live_remove(data_source *ds) {
    pthread_mutex_lock(&g_live_mutex);
    for (int i = 0; i < MAX_LIVE; i++) {
        if (g_live[i] == ds) {
            g_live[i] = NULL;
        }
    }
    pthread_mutex_unlock(&g_live_mutex);
}

/* True when ds is alive and still in the start of the given generation. */
static int live_still_started(data_source *ds, unsigned generation) {
    int ok = 0;
    pthread_mutex_lock(&g_live_mutex);
    for (int i = 0; i < MAX_LIVE; i++) {
        if (g_live[i] == ds) {
            pthread_mutex_lock(&ds->mutex);
            ok = ds->started && ds->generation == generation;
            pthread_mutex_unlock(&ds->mutex);
            break;
        }
    }
    pthread_mutex_unlock(&g_live_mutex);
    return ok;
}

#define SWPLAYER_ON_FIRSTFRAME 200
/* Time the stand-in takes to "connect", in ms. */
#define CONNECT_DELAY_MS 20

typedef struct {
    JavaVM *vm;
    jobject ds_obj;     /* global ref */
    jobject player_obj; /* global ref of a soft player, or NULL */
    data_source *ds;
    unsigned generation;
    int login_set, w, h, audio, id;
} start_job;

/*
 * Reports the outcome of a start from its own thread after CONNECT_DELAY_MS, as the real library
 * does once it has connected: PLAY_ONCONNECTED, the video (and audio) stream, and for a soft
 * player its first frame; or PLAY_ONDISCONNECTED when no login parameters were set. Nothing is
 * reported when the source was stopped or released meanwhile.
 */
static void *start_thread(void *arg) {
    start_job *job = (start_job *) arg;
    JNIEnv *env = NULL;
    sleep_ms(CONNECT_DELAY_MS);
    if ((*job->vm)->AttachCurrentThreadAsDaemon(job->vm, (void **) &env, NULL) == JNI_OK && env != NULL) {
        if (live_still_started(job->ds, job->generation)) {
            if (!job->login_set) {
                post_event(env, job->ds_obj, PLAY_ONDISCONNECTED, ERR_WRONG_SERVER_INFO, 0, NULL);
            } else {
                post_event(env, job->ds_obj, PLAY_ONCONNECTED, 0, 0, NULL);
                ds_announce_video(env, job->ds_obj, job->w, job->h);
                if (job->audio) {
                    ds_announce_audio(env, job->ds_obj);
                }
                if (job->player_obj != NULL) {
                    post_event(env, job->player_obj, SWPLAYER_ON_FIRSTFRAME, job->w, job->h, NULL);
                }
            }
        }
        (*env)->DeleteGlobalRef(env, job->ds_obj);
        if (job->player_obj != NULL) {
            (*env)->DeleteGlobalRef(env, job->player_obj);
        }
        (*job->vm)->DetachCurrentThread(job->vm);
    }
    free(job);
    return NULL;
}

/*
 * Starts the source: it counts as connected when login parameters are set; the events follow
 * from start_thread. player is the soft player driving the source, or NULL. Returns 0, or -1
 * when there is no source.
 */
static int ds_start(JNIEnv *env, data_source *ds, jobject player) {
    if (ds == NULL) {
        return -1;
    }
    int w, h, login_set, audio, already;
    unsigned generation;
    pthread_mutex_lock(&ds->mutex);
    already = ds->started;
    if (!already) {
        ds->started = 1;
        ds->generation++;
        ds->connected = ds->login_set;
        ds->control_mode = ds->login_set ? 1 : 0;
        ds->config_pending = ds->login_set;
        ds->frame_time_us = 0;
    }
    generation = ds->generation;
    login_set = ds->login_set;
    ds_stream_size(ds, &w, &h);
    audio = ds->playing_mode == 3;
    pthread_mutex_unlock(&ds->mutex);
    if (already) {
        return 0;
    }
    if (!login_set) {
        logf_(env, LOG_WARN, "SWDataSource-n", "id:%d, start without login params", ds->id);
    } else {
        logf_(env, LOG_INFO, "SWDataSource-n", "id:%d, connecting (stand-in), %dx%d", ds->id, w, h);
    }
    jobject obj = ds_java(env, ds);
    if (obj == NULL) {
        return 0;
    }
    start_job *job = (start_job *) calloc(1, sizeof(start_job));
    if (job == NULL || (*env)->GetJavaVM(env, &job->vm) != JNI_OK) {
        free(job);
        (*env)->DeleteLocalRef(env, obj);
        return -1;
    }
    job->ds_obj = (*env)->NewGlobalRef(env, obj);
    job->player_obj = player ? (*env)->NewGlobalRef(env, player) : NULL;
    job->ds = ds;
    job->generation = generation;
    job->login_set = login_set;
    job->w = w;
    job->h = h;
    job->audio = audio;
    job->id = ds->id;
    (*env)->DeleteLocalRef(env, obj);
    pthread_t thread;
    pthread_attr_t attr;
    pthread_attr_init(&attr);
    pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
    if (pthread_create(&thread, &attr, start_thread, job) != 0) {
        (*env)->DeleteGlobalRef(env, job->ds_obj);
        if (job->player_obj) (*env)->DeleteGlobalRef(env, job->player_obj);
        free(job);
        pthread_attr_destroy(&attr);
        return -1;
    }
    pthread_attr_destroy(&attr);
    return 0;
}

static void ds_stop(data_source *ds) {
    if (ds == NULL) {
        return;
    }
    pthread_mutex_lock(&ds->mutex);
    ds->started = 0;
    ds->generation++;
    ds->connected = 0;
    ds->control_mode = 0;
    ds->config_pending = 0;
    pthread_mutex_unlock(&ds->mutex);
}

static int ds_is_connected(data_source *ds) {
    if (ds == NULL) {
        return 0;
    }
    pthread_mutex_lock(&ds->mutex);
    int c = ds->started && ds->connected;
    pthread_mutex_unlock(&ds->mutex);
    return c;
}

#define DS_FN(ret, name) JNIEXPORT ret JNICALL Java_com_fenvitia_play_SWDataSource_##name

DS_FN(void, native_1setup)(JNIEnv *env, jobject thiz, jint id) {
    data_source *ds = (data_source *) calloc(1, sizeof(data_source));
    if (ds == NULL) {
        return;
    }
    pthread_mutex_init(&ds->mutex, NULL);
    ds->weak_this = (*env)->NewWeakGlobalRef(env, thiz);
    ds->id = id;
    ds->playing_mode = 1;
    ds->current_level = 1;
    live_add(ds);
    set_long_field(env, thiz, "mNativeContext", (jlong) (intptr_t) ds);
}

DS_FN(void, native_1setId)(JNIEnv *env, jobject thiz, jint id) {
    data_source *ds = ds_get(env, thiz);
    if (ds) ds->id = id;
}

DS_FN(jint, native_1setLoginParams)(JNIEnv *env, jobject thiz, jstring controlIp, jint controlPort, jint userId,
                                    jstring sessionId, jstring padCode, jint pushRemoteImage) {
    data_source *ds = ds_get(env, thiz);
    if (ds == NULL) {
        return -1;
    }
    jsize iplen = controlIp ? (*env)->GetStringUTFLength(env, controlIp) : 0;
    if (iplen <= 0 || controlPort <= 0 || controlPort > 65535) {
        pthread_mutex_lock(&ds->mutex);
        ds->login_set = 0;
        pthread_mutex_unlock(&ds->mutex);
        return -1;
    }
    pthread_mutex_lock(&ds->mutex);
    ds->login_set = 1;
    ds->control_port = controlPort;
    ds->user_id = userId;
    ds->pad_code[0] = 0;
    if (padCode) {
        const char *p = (*env)->GetStringUTFChars(env, padCode, NULL);
        if (p) {
            strncpy(ds->pad_code, p, sizeof ds->pad_code - 1);
            (*env)->ReleaseStringUTFChars(env, padCode, p);
        }
    }
    pthread_mutex_unlock(&ds->mutex);
    return 0;
}

DS_FN(jint, native_1setPlayParams)(JNIEnv *env, jobject thiz, jstring deviceId, jint encodetype, jint width,
                                   jint height, jint maxfps, jint minfps, jint bitrate, jint gop,
                                   jint resolutionLevel, jint videoQuality, jint playingMode, jint minDelay,
                                   jint maxDelay) {
    data_source *ds = ds_get(env, thiz);
    if (ds == NULL) {
        return -1;
    }
    pthread_mutex_lock(&ds->mutex);
    ds->width = width;
    ds->height = height;
    ds->playing_mode = playingMode;
    pthread_mutex_unlock(&ds->mutex);
    return 0;
}

DS_FN(jint, native_1setVideoLevels)(JNIEnv *env, jobject thiz, jbyteArray info, jint count) {
    data_source *ds = ds_get(env, thiz);
    if (ds == NULL || info == NULL || count <= 0) {
        return -1;
    }
    jsize len = (*env)->GetArrayLength(env, info);
    int n = count;
    if (n > MAX_LEVELS) n = MAX_LEVELS;
    if ((jsize) (n * LEVEL_INTS * 4) > len) n = len / (LEVEL_INTS * 4);
    if (n <= 0) {
        return -1;
    }
    jint *ints = (jint *) malloc((size_t) n * LEVEL_INTS * sizeof(jint));
    if (ints == NULL) {
        return -1;
    }
    /* written by Java in native byte order */
    (*env)->GetByteArrayRegion(env, info, 0, n * LEVEL_INTS * 4, (jbyte *) ints);
    pthread_mutex_lock(&ds->mutex);
    for (int i = 0; i < n; i++) {
        jint *r = ints + i * LEVEL_INTS;
        video_level *lv = &ds->levels[i];
        lv->encodetype = r[0];
        lv->width = r[1];
        lv->height = r[2];
        lv->maxfps = r[3];
        lv->minfps = r[4];
        lv->bitrate = r[5];
        lv->gop = r[6];
        lv->resolutionLevel = r[7];
        lv->videoQuality = r[8];
        lv->maxDelay = r[9];
        lv->minDelay = r[10];
    }
    ds->level_count = n;
    if (ds->current_level > n) ds->current_level = 1;
    pthread_mutex_unlock(&ds->mutex);
    free(ints);
    return 0;
}

DS_FN(jint, native_1setVideoLevel)(JNIEnv *env, jobject thiz, jint level) {
    data_source *ds = ds_get(env, thiz);
    if (ds == NULL) {
        return -1;
    }
    int oldw, oldh, w, h, quality = 0, fps = 0, report;
    pthread_mutex_lock(&ds->mutex);
    if (level < 1 || (ds->level_count > 0 && level > ds->level_count)) {
        pthread_mutex_unlock(&ds->mutex);
        return -1;
    }
    ds_stream_size(ds, &oldw, &oldh);
    ds->current_level = level;
    ds_stream_size(ds, &w, &h);
    if (level <= ds->level_count) {
        quality = ds->levels[level - 1].videoQuality;
        fps = ds->levels[level - 1].maxfps;
    }
    report = ds->started && ds->connected;
    pthread_mutex_unlock(&ds->mutex);
    if (report) {
        jobject obj = ds_java(env, ds);
        if (obj != NULL) {
            if (w != oldw || h != oldh) {
                ds_announce_video(env, obj, w, h);
            }
            post_event(env, obj, PLAY_ONCONTROLVIDEO_RES, quality, fps, NULL);
            (*env)->DeleteLocalRef(env, obj);
        }
    }
    return 0;
}

DS_FN(jint, native_1getVideoLevel)(JNIEnv *env, jobject thiz) {
    data_source *ds = ds_get(env, thiz);
    if (ds == NULL) return -1;
    pthread_mutex_lock(&ds->mutex);
    int l = ds->current_level;
    pthread_mutex_unlock(&ds->mutex);
    return l;
}

DS_FN(void, native_1setFixedResolution)(JNIEnv *env, jobject thiz, jboolean fixed) {
    data_source *ds = ds_get(env, thiz);
    if (ds) ds->fixed_resolution = fixed ? 1 : 0;
}

DS_FN(void, native_1setReconnectable)(JNIEnv *env, jobject thiz, jboolean tcp) {
    data_source *ds = ds_get(env, thiz);
    if (ds) ds->reconnectable = tcp ? 1 : 0;
}

DS_FN(void, native_1setBusinessType)(JNIEnv *env, jobject thiz, jint type) {
    data_source *ds = ds_get(env, thiz);
    if (ds) ds->business_type = type;
}

/* Input to the remote device: accepted (0) while connected, -1 otherwise. */
DS_FN(jint, native_1sendAudio)(JNIEnv *env, jobject thiz, jint len, jbyteArray data) {
    data_source *ds = ds_get(env, thiz);
    if (!ds_is_connected(ds) || data == NULL || len < 0) return -1;
    ds->audio_sent += len;
    return 0;
}

DS_FN(jint, native_1sendVideo)(JNIEnv *env, jobject thiz, jint len, jbyteArray data) {
    data_source *ds = ds_get(env, thiz);
    if (!ds_is_connected(ds) || data == NULL || len < 0) return -1;
    ds->video_sent += len;
    return 0;
}

DS_FN(jint, native_1sendKeyEvent)(JNIEnv *env, jobject thiz, jint pressType, jint key) {
    data_source *ds = ds_get(env, thiz);
    if (!ds_is_connected(ds)) return -1;
    ds->keys_sent++;
    return 0;
}

DS_FN(jint, native_1sendTouchEvent)(JNIEnv *env, jobject thiz, jint action, jint count, jintArray x, jintArray y,
                                    jfloatArray z) {
    data_source *ds = ds_get(env, thiz);
    if (!ds_is_connected(ds) || x == NULL || y == NULL) return -1;
    ds->touches_sent++;
    return 0;
}

static jint ds_sensor(JNIEnv *env, jobject thiz) {
    data_source *ds = ds_get(env, thiz);
    if (!ds_is_connected(ds)) return -1;
    ds->sensor_inputs++;
    return 0;
}

DS_FN(jint, native_1sendInputLocation)(JNIEnv *env, jobject thiz, jfloat lon, jfloat lat, jfloat alt, jfloat hacc,
                                       jfloat vacc, jfloat speed, jfloat bearing, jfloat bacc, jstring time) {
    return ds_sensor(env, thiz);
}

DS_FN(jint, native_1sendInputAccelerometer)(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jfloat z) {
    return ds_sensor(env, thiz);
}

DS_FN(jint, native_1sendInputAltimeter)(JNIEnv *env, jobject thiz, jfloat p, jfloat c) {
    return ds_sensor(env, thiz);
}

DS_FN(jint, native_1sendInputGyro)(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jfloat z) {
    return ds_sensor(env, thiz);
}

DS_FN(jint, native_1sendInputMagnetometer)(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jfloat z) {
    return ds_sensor(env, thiz);
}

DS_FN(jint, native_1sendInputGravity)(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jfloat z) {
    return ds_sensor(env, thiz);
}

DS_FN(jint, native_1start)(JNIEnv *env, jobject thiz) {
    return ds_start(env, ds_get(env, thiz), NULL);
}

DS_FN(void, native_1stop)(JNIEnv *env, jobject thiz) {
    ds_stop(ds_get(env, thiz));
}

/* Recording needs decoded media, which the stand-in has not: these record nothing. */
DS_FN(void, native_1saveVideo)(JNIEnv *env, jobject thiz, jstring file) {
}

DS_FN(void, native_1saveAudio)(JNIEnv *env, jobject thiz, jstring file) {
}

DS_FN(void, native_1saveAV)(JNIEnv *env, jobject thiz, jstring file) {
}

DS_FN(void, native_1collectDecodeTime)(JNIEnv *env, jobject thiz, jint ms) {
    data_source *ds = ds_get(env, thiz);
    if (ds && ms >= 0) {
        pthread_mutex_lock(&ds->mutex);
        ds->decode_time_total_ms += ms;
        ds->decode_time_count++;
        pthread_mutex_unlock(&ds->mutex);
    }
}

/* Writes len bytes into a DecoderInputBuffer through its ensureCapacity and fields. */
static int fill_buffer(JNIEnv *env, jobject buf, const unsigned char *data, int len, jlong timeUs, jint flags) {
    jclass cls = (*env)->GetObjectClass(env, buf);
    jmethodID ensure = (*env)->GetMethodID(env, cls, "ensureCapacity", "(I)[B");
    jfieldID fsize = (*env)->GetFieldID(env, cls, "size", "I");
    jfieldID ftime = (*env)->GetFieldID(env, cls, "timeUs", "J");
    jfieldID fflags = (*env)->GetFieldID(env, cls, "flags", "I");
    (*env)->DeleteLocalRef(env, cls);
    if (ensure == NULL || fsize == NULL || ftime == NULL || fflags == NULL) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    jbyteArray arr = (jbyteArray) (*env)->CallObjectMethod(env, buf, ensure, (jint) len);
    if (arr == NULL || (*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) data);
    (*env)->DeleteLocalRef(env, arr);
    (*env)->SetIntField(env, buf, fsize, (jint) len);
    (*env)->SetLongField(env, buf, ftime, timeUs);
    (*env)->SetIntField(env, buf, fflags, flags);
    return 0;
}

/*
 * 1 with the codec config frame (SPS+PPS, Annex B) once after connecting, then 0 after waiting
 * the timeout (at most 50 ms); -1 when not connected.
 */
DS_FN(jint, native_1popVideoFrame)(JNIEnv *env, jobject thiz, jobject frame, jint timeoutMs) {
    data_source *ds = ds_get(env, thiz);
    if (ds == NULL || frame == NULL) return -1;
    pthread_mutex_lock(&ds->mutex);
    int connected = ds->started && ds->connected;
    int pending = ds->config_pending;
    if (pending) ds->config_pending = 0;
    pthread_mutex_unlock(&ds->mutex);
    if (!connected) return -1;
    if (pending) {
        unsigned char buf[4 + sizeof SPS + 4 + sizeof PPS];
        int n = 0;
        static const unsigned char start_code[4] = {0, 0, 0, 1};
        memcpy(buf + n, start_code, 4); n += 4;
        memcpy(buf + n, SPS, sizeof SPS); n += (int) sizeof SPS;
        memcpy(buf + n, start_code, 4); n += 4;
        memcpy(buf + n, PPS, sizeof PPS); n += (int) sizeof PPS;
        /* DecoderInputBuffer.FLAG_KEY_FRAME | FLAG_CODEC_CONFIG */
        return fill_buffer(env, frame, buf, n, 0, 3) == 0 ? 1 : -1;
    }
    sleep_ms(timeoutMs < 50 ? timeoutMs : 50);
    return 0;
}

DS_FN(jint, native_1getVideoFrameCount)(JNIEnv *env, jobject thiz) {
    data_source *ds = ds_get(env, thiz);
    if (ds == NULL) return 0;
    pthread_mutex_lock(&ds->mutex);
    int n = ds->started && ds->connected && ds->config_pending ? 1 : 0;
    pthread_mutex_unlock(&ds->mutex);
    return n;
}

/* No audio frame ever arrives: 0 after waiting (at most 50 ms), -1 when not connected. */
DS_FN(jint, native_1popAudioFrame)(JNIEnv *env, jobject thiz, jobject frame, jint timeoutMs) {
    data_source *ds = ds_get(env, thiz);
    if (!ds_is_connected(ds)) return -1;
    sleep_ms(timeoutMs < 50 ? timeoutMs : 50);
    return 0;
}

DS_FN(jint, native_1getAudioFrameCount)(JNIEnv *env, jobject thiz) {
    return 0;
}

DS_FN(void, native_1release)(JNIEnv *env, jobject thiz) {
    data_source *ds = ds_get(env, thiz);
    if (ds == NULL) return;
    set_long_field(env, thiz, "mNativeContext", 0);
    live_remove(ds);
    ds_stop(ds);
    if (ds->weak_this) (*env)->DeleteWeakGlobalRef(env, ds->weak_this);
    pthread_mutex_destroy(&ds->mutex);
    free(ds);
}

/* isGet: this user keeps (true) or hands over (false) control. */
DS_FN(jint, native_1sendControlGrant)(JNIEnv *env, jobject thiz, jboolean isGet) {
    data_source *ds = ds_get(env, thiz);
    if (!ds_is_connected(ds)) return -1;
    pthread_mutex_lock(&ds->mutex);
    ds->control_mode = isGet ? 1 : 2;
    pthread_mutex_unlock(&ds->mutex);
    return 0;
}

/* 0 not connected, 1 controlling, 2 watching. */
DS_FN(jint, native_1currentControlMode)(JNIEnv *env, jobject thiz) {
    data_source *ds = ds_get(env, thiz);
    if (ds == NULL) return 0;
    pthread_mutex_lock(&ds->mutex);
    int m = ds->started && ds->connected ? ds->control_mode : 0;
    pthread_mutex_unlock(&ds->mutex);
    return m;
}

/* Accepted while connected; answered with PLAY_ONCOPYTOREMOTE_RES result 0. */
DS_FN(jint, native_1copyToRemote)(JNIEnv *env, jobject thiz, jbyteArray alias) {
    data_source *ds = ds_get(env, thiz);
    if (!ds_is_connected(ds) || alias == NULL) return -1;
    jobject obj = ds_java(env, ds);
    if (obj != NULL) {
        post_event(env, obj, PLAY_ONCOPYTOREMOTE_RES, 0, 0, NULL);
        (*env)->DeleteLocalRef(env, obj);
    }
    return 0;
}

/* The remote screen is never shared with the stand-in: 0. */
DS_FN(jint, native_1screenSharing)(JNIEnv *env, jobject thiz, jint mode) {
    return 0;
}

/* ------------------------------------------------------------------ SWPlayerSoftImpl */

typedef struct {
    jweak weak_this;
    int id;
    data_source *ds;
    jlong display;
    int started;
    int paused;
} soft_player;

static int g_next_player_id = 0;
static pthread_mutex_t g_id_mutex = PTHREAD_MUTEX_INITIALIZER;

static soft_player *sp_get(JNIEnv *env, jobject thiz) {
    return (soft_player *) (intptr_t) get_long_field(env, thiz, "mNativeContext");
}

#define SP_FN(ret, name) JNIEXPORT ret JNICALL Java_com_fenvitia_play_SWPlayerSoftImpl_##name

SP_FN(void, native_1setup)(JNIEnv *env, jobject thiz) {
    soft_player *p = (soft_player *) calloc(1, sizeof(soft_player));
    if (p == NULL) return;
    pthread_mutex_lock(&g_id_mutex);
    p->id = ++g_next_player_id;
    pthread_mutex_unlock(&g_id_mutex);
    p->weak_this = (*env)->NewWeakGlobalRef(env, thiz);
    set_long_field(env, thiz, "mNativeContext", (jlong) (intptr_t) p);
}

SP_FN(void, native_1release)(JNIEnv *env, jobject thiz) {
    soft_player *p = sp_get(env, thiz);
    if (p == NULL) return;
    set_long_field(env, thiz, "mNativeContext", 0);
    if (p->weak_this) (*env)->DeleteWeakGlobalRef(env, p->weak_this);
    free(p);
}

SP_FN(void, native_1setDatasource)(JNIEnv *env, jobject thiz, jlong ref) {
    soft_player *p = sp_get(env, thiz);
    if (p) p->ds = (data_source *) (intptr_t) ref;
}

SP_FN(void, native_1setDisplay)(JNIEnv *env, jobject thiz, jlong ref) {
    soft_player *p = sp_get(env, thiz);
    if (p) p->display = ref;
}

SP_FN(jint, native_1getId)(JNIEnv *env, jobject thiz) {
    soft_player *p = sp_get(env, thiz);
    return p ? p->id : 0;
}

/*
 * Starts the data source (the soft player drives it); once it is connected the first frame is
 * reported with the stream size. -1 without a data source.
 */
SP_FN(jint, native_1start)(JNIEnv *env, jobject thiz) {
    soft_player *p = sp_get(env, thiz);
    if (p == NULL || p->ds == NULL) return -1;
    int ret = ds_start(env, p->ds, thiz);
    p->started = 1;
    p->paused = 0;
    return ret;
}

SP_FN(void, native_1stop)(JNIEnv *env, jobject thiz) {
    soft_player *p = sp_get(env, thiz);
    if (p == NULL) return;
    ds_stop(p->ds);
    p->started = 0;
}

SP_FN(void, native_1pause)(JNIEnv *env, jobject thiz) {
    soft_player *p = sp_get(env, thiz);
    if (p) p->paused = 1;
}

SP_FN(void, native_1resume)(JNIEnv *env, jobject thiz) {
    soft_player *p = sp_get(env, thiz);
    if (p) p->paused = 0;
}

/* ------------------------------------------------------------------ NewPlayer (com.gc.new_brivitor) */

#define NP_FN(ret, name) JNIEXPORT ret JNICALL Java_com_gc_new_1brivitor_NewPlayer_##name

static pthread_mutex_t g_np_mutex = PTHREAD_MUTEX_INITIALIZER;
static int g_np_inited = 0;
static int g_np_server_id = 0;
static char g_np_log_dir[512];
static long g_np_pad_list_len = 0;

static void np_init(JNIEnv *env, jstring dir) {
    pthread_mutex_lock(&g_np_mutex);
    g_np_inited = 1;
    g_np_log_dir[0] = 0;
    if (dir) {
        const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
        if (d) {
            strncpy(g_np_log_dir, d, sizeof g_np_log_dir - 1);
            (*env)->ReleaseStringUTFChars(env, dir, d);
        }
    }
    pthread_mutex_unlock(&g_np_mutex);
}

NP_FN(void, onWait)(JNIEnv *env, jclass clazz) {
}

NP_FN(void, onInit__Ljava_lang_String_2)(JNIEnv *env, jclass clazz, jstring platform) {
    np_init(env, platform);
}

NP_FN(void, onInit__Ljava_lang_String_2Ljava_lang_String_2)(JNIEnv *env, jclass clazz, jstring platform,
                                                             jstring language) {
    np_init(env, platform);
}

NP_FN(void, onDestory)(JNIEnv *env, jclass clazz) {
    pthread_mutex_lock(&g_np_mutex);
    g_np_inited = 0;
    pthread_mutex_unlock(&g_np_mutex);
}

NP_FN(void, updateLoginData)(JNIEnv *env, jclass clazz, jint serverId, jstring ticket, jstring distinct) {
    pthread_mutex_lock(&g_np_mutex);
    g_np_server_id = serverId;
    pthread_mutex_unlock(&g_np_mutex);
}

/* 0 when accepted, -1 for a null list or before onInit. */
NP_FN(jint, updatePadList)(JNIEnv *env, jclass clazz, jstring list) {
    if (list == NULL) return -1;
    pthread_mutex_lock(&g_np_mutex);
    int inited = g_np_inited;
    if (inited) g_np_pad_list_len = (*env)->GetStringUTFLength(env, list);
    pthread_mutex_unlock(&g_np_mutex);
    return inited ? 0 : -1;
}

/* Plain TCP connect with a timeout: 0 when it connects, -1 otherwise. */
static int tcp_connect(const char *host, int port, int timeout_ms) {
    if (host == NULL || host[0] == 0 || port <= 0 || port > 65535) return -1;
    char service[16];
    snprintf(service, sizeof service, "%d", port);
    struct addrinfo hints, *res = NULL, *ai;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, service, &hints, &res) != 0 || res == NULL) return -1;
    int ok = -1;
    for (ai = res; ai != NULL && ok != 0; ai = ai->ai_next) {
        int fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd < 0) continue;
        int flags = fcntl(fd, F_GETFL, 0);
        fcntl(fd, F_SETFL, flags | O_NONBLOCK);
        int r = connect(fd, ai->ai_addr, ai->ai_addrlen);
        if (r == 0) {
            ok = 0;
        } else if (errno == EINPROGRESS) {
            struct pollfd pfd;
            pfd.fd = fd;
            pfd.events = POLLOUT;
            pfd.revents = 0;
            if (poll(&pfd, 1, timeout_ms) == 1) {
                int err = 0;
                socklen_t len = sizeof err;
                if (getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len) == 0 && err == 0) ok = 0;
            }
        }
        close(fd);
    }
    freeaddrinfo(res);
    return ok;
}

static int tcp_connect_j(JNIEnv *env, jstring host, int port) {
    if (host == NULL) return -1;
    const char *h = (*env)->GetStringUTFChars(env, host, NULL);
    int r = tcp_connect(h, port, 3000);
    if (h) (*env)->ReleaseStringUTFChars(env, host, h);
    return r;
}

NP_FN(jint, telnet)(JNIEnv *env, jclass clazz, jstring ip, jint port) {
    return tcp_connect_j(env, ip, port) == 0 ? 0 : -1;
}

NP_FN(jint, connectControlTest)(JNIEnv *env, jclass clazz, jstring addr, jint port) {
    return tcp_connect_j(env, addr, port) == 0 ? 0 : ERR_CONNECT_FAILED;
}

NP_FN(jint, connectVideoTest)(JNIEnv *env, jclass clazz, jstring streamAddr, jstring bindAddr, jint bindPort,
                              jstring targetAddr) {
    return tcp_connect_j(env, bindAddr, bindPort) == 0 ? 0 : ERR_CONNECT_FAILED;
}

NP_FN(jint, sendVideo)(JNIEnv *env, jclass clazz, jstring padId, jint len, jbyteArray data) {
    return g_np_inited && data != NULL && len >= 0 ? 0 : -1;
}

NP_FN(jint, sendAudio)(JNIEnv *env, jclass clazz, jstring padId, jint len, jbyteArray data) {
    return g_np_inited && data != NULL && len >= 0 ? 0 : -1;
}

/* The old player path streams nothing: play is accepted (0) and the rest are taken as no-ops. */
NP_FN(jint, play)(JNIEnv *env, jobject thiz, jstring padId, jstring ip, jint port, jint sessionId, jint flags,
                  jint startIndex, jboolean gcMode) {
    return g_np_inited ? 0 : -1;
}

NP_FN(void, sendKeyEvent)(JNIEnv *env, jobject thiz, jstring padId, jint keyCode, jint flags) {
}

NP_FN(void, sendCharEvent)(JNIEnv *env, jobject thiz, jstring padId, jint keyCode, jstring text, jint flags) {
}

NP_FN(void, sendClipperEvent)(JNIEnv *env, jobject thiz, jstring encoding, jstring text) {
}

NP_FN(void, sendPadTouchEvent)(JNIEnv *env, jobject thiz, jstring padId, jint flags, jint count, jintArray x,
                               jintArray y, jfloatArray f) {
}

NP_FN(void, stop)(JNIEnv *env, jobject thiz, jstring padId) {
}

NP_FN(void, setPlayType)(JNIEnv *env, jobject thiz, jstring padId, jint playType) {
}

NP_FN(void, setupPlay)(JNIEnv *env, jobject thiz, jstring padId, jint flags, jint startIndex) {
}

NP_FN(jboolean, controlSharingUser)(JNIEnv *env, jobject thiz, jstring padId, jint userId) {
    return JNI_FALSE;
}

NP_FN(void, requestControlGrant)(JNIEnv *env, jobject thiz, jstring padId, jboolean wait) {
}

NP_FN(jstring, getErrMsg)(JNIEnv *env, jclass clazz, jint code) {
    const char *msg;
    switch (code) {
        case 0: msg = "连接成功"; break;
        case 8192: msg = "控制服务连接成功"; break;
        case 8193: msg = "云手机信息错误"; break;
        case 8194: msg = "服务器信息错误"; break;
        case 8197: msg = "控制服务连接失败"; break;
        default: msg = "未知错误"; break;
    }
    return (*env)->NewStringUTF(env, msg);
}

NP_FN(void, showLog)(JNIEnv *env, jclass clazz, jstring text) {
    const char *t = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    log_println(env, LOG_INFO, "NewPlayer-n", t ? t : "");
    if (t) (*env)->ReleaseStringUTFChars(env, text, t);
}

#else /* STANDIN_LIB_NETWORK_TEST */

/* ------------------------------------------------------------------ NetWork (libnetwork_test) */

/*
 * No probe is sent: each answer says so in the output format of ping, tcping and traceroute, so
 * NetWork.parsePing / parseTcPing read it as all packets lost.
 */
static jstring answer(JNIEnv *env, const char *fmt, jstring host, int port) {
    char buf[1024];
    const char *h = host ? (*env)->GetStringUTFChars(env, host, NULL) : NULL;
    snprintf(buf, sizeof buf, fmt, h ? h : "", port);
    if (h) (*env)->ReleaseStringUTFChars(env, host, h);
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL
Java_com_gc_NetWork_ping(JNIEnv *env, jclass clazz, jstring host) {
    return answer(env,
                  "PING %s: not probed (network test stand-in)\n"
                  "--- ping statistics ---\n"
                  "4 packets transmitted, 0 received, 100%% packet loss, time 0ms\n", host, 0);
}

JNIEXPORT jstring JNICALL
Java_com_gc_NetWork_tcPing(JNIEnv *env, jclass clazz, jstring host, jint port) {
    return answer(env,
                  "Probing %s:%d/tcp - not probed (network test stand-in)\n"
                  "Ping statistics: 20 probes sent. 0 successful, 20 failed.\n", host, port);
}

JNIEXPORT jstring JNICALL
Java_com_gc_NetWork_traceroute(JNIEnv *env, jclass clazz, jstring host) {
    return answer(env, "traceroute to %s: not probed (network test stand-in)\n", host, 0);
}

#endif /* STANDIN_LIB_NETWORK_TEST */
