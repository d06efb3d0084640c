/*
 * Plays the bundled guide video full screen on a SurfaceView and then hands over to the main
 * screen. onCreate builds the MediaPlayer and registers a surface callback. onResume posts a start
 * that runs only once surfaceCreated has set surfaceReady, and startPlayback resets, loads and
 * asynchronously prepares the raw resource each time. A tap or the back key shows the close button
 * for three seconds, using the shared handler and hideControlsRunnable. Closing or reaching the
 * end deletes the crash handler's file directory, launches the main screen and finishes; onDestroy
 * clears the handler and releases the player.
 */
package com.bravavia.common.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.global.CrashHandler;
import com.bravavia.bizlibrary.uibase.activity.BaseActivity;
import com.bravavia.common.R;
import com.bravavia.common.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.io.File;

public class VideoActivity extends BaseActivity {
    @BindView(R2.id.videoView)
    SurfaceView mSurfaceView;
    @BindView(R2.id.audio_toggle)
    ImageView mAudioToggle;
    @BindView(R2.id.close_vedio)
    TextView mVideoClose;
    private MediaPlayer mediaPlayer;
    /**
     * 是否展示关闭按钮
     */
    private boolean controlsVisible = false;
    /**
     * Created when the activity is constructed on the main thread, so its delayed posts run there;
     * onDestroy clears and nulls it.
     */
    private Handler handler = new Handler();
    private Runnable hideControlsRunnable;
    private Uri videoUri;
    /**
     * Set to false on each prepare, while the volume is 0; the first toggle click sets volume 1
     * and flips this to true, so true here goes with sound on.
     */
    private boolean muted;
    private SurfaceHolder surfaceHolder;
    /**
     * surface是否创建成功（ 生命周期）
     */
    private boolean surfaceReady = false;
    private int playPosition = 0;

    @Override
    protected int getContentLayoutId() {
        //全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.common_activity_vedio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the close button when the three-second timer fires; the liveness check keeps it
        // from touching views once the activity is no longer alive.
        hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                if (!LifeCycleChecker.isActivitySurvival(VideoActivity.this)) {
                    return;
                }
                mVideoClose.setVisibility(View.GONE);
                controlsVisible = false;
            }
        };
        // Only creates the player and the surface callback; nothing plays until onResume finds the
        // surface ready.
        initPlayer();
        //监听surface
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!controlsVisible) {
                    controlsVisible = true;
                    mVideoClose.setVisibility(View.VISIBLE);
                    // Clears any pending hide so the three seconds restart from this tap; the null
                    // token removes every callback and message on this handler.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(hideControlsRunnable, 3000);
                } else {
                    // A tap while the button shows hides it at once; a hide still queued only sets
                    // the same hidden state again when it runs.
                    controlsVisible = false;
                    mVideoClose.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    @OnClick({R2.id.audio_toggle, R2.id.close_vedio})
    public void onViewClicked(View view) {
        // Drops a click that comes too soon after the previous one, on top of the debouncing
        // listener set by the binding class.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Example: after prepare, muted is false and the volume is 0; the first click takes the
        // else branch, sets volume 1 and the voice-on icon, then flips muted to true; the next
        // click goes back to volume 0.
        if (id == R.id.audio_toggle) {
            if (muted) {
                mAudioToggle.setImageResource(R.drawable.common_icon_guide_voice_off);
                mediaPlayer.setVolume(0, 0);
            } else {
                mAudioToggle.setImageResource(R.drawable.common_icon_guide_voice_on);
                mediaPlayer.setVolume(1, 1);
            }
            muted = !muted;
        } else if (id == R.id.close_vedio) {
            // Stops only a playing player; a paused or still-preparing one is left for onDestroy
            // to release.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // Same clean-up as on completion: the whole directory at the crash handler's file path
            // is deleted before leaving.
            FileUtils.deleteDirectory(new File(CrashHandler.getInstance().getFilePath()));
            GlobalJumpUtil.launchMain(mContext);
            finish();
        }
    }

    private void initPlayer() {
        // Points at the raw app_guide resource inside this package; nothing is loaded until
        // startPlayback.
        videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.app_guide);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //监听surface
        bindSurfaceCallback();
    }

    /**
     * 添加callback
     */
    private void bindSurfaceCallback() {
        // Each call registers one more callback on the same holder; onRestart calls this again
        // when the surface is not ready.
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Only marks the surface and attaches the display; playback is started from
                // onResume, not from here.
                surfaceReady = true;
                mediaPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Cleared so a later onResume does not start on a missing surface; a stopped
                // player must be reset before it can play again, which startPlayback does.
                surfaceReady = false;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
        });
    }

    /**
     * 停止播放
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The field is nulled after release so the null checks in pausePlayer and
            // surfaceDestroyed skip it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void startPlayback(int position, Uri uri) {
        // Restarts the guide from the beginning on every call, since reset discards the previous
        // source and state. The listeners are set after prepareAsync; the player was created on
        // the main thread, so its callbacks are posted there and cannot run before this method
        // returns.
        try {
            // 重置播放器
            mediaPlayer.reset();
            // 设置数据源
            mediaPlayer.setDataSource(VideoActivity.this, uri);
            // 设置显示Surface
            mediaPlayer.setDisplay(mSurfaceView.getHolder());
            // 不循环播放
            mediaPlayer.setLooping(false);
            // 异步准备
            mediaPlayer.prepareAsync();
            // 准备完成后静音开始播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Each prepare begins silent: muted goes back to false, the voice-off icon is
                    // shown and the volume is set to 0 before start.
                    muted = false;
                    mAudioToggle.setImageResource(R.drawable.common_icon_guide_voice_off);
                    mp.setVolume(0, 0);
                    mediaPlayer.start();
                }
            });

            // 播放过程中出现错误监听
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer also call the completion listener below;
                    // this branch on its own deletes nothing.
                    GlobalJumpUtil.launchMain(mContext);
                    finish();
                    return false;
                }
            });
            //增加播放完成后置事件
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    FileUtils.deleteDirectory(new File(CrashHandler.getInstance().getFilePath()));
                    GlobalJumpUtil.launchMain(mContext);
                    finish();
                }
            });
        } catch (Exception e) {
            // Any failure while setting up the source is only logged; the activity stays open with
            // nothing playing.
            Rlog.d("line:210--GuidVideoActivity--play--error", "?");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the check to a later main-thread message; if the surface is still not
        // ready by then, this resume starts nothing.
        mSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceReady) {
                    startPlayback(playPosition, videoUri);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers only when the surface was destroyed while the activity was stopped.
        if (!surfaceReady) {
            //监听surface
            bindSurfaceCallback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only; release happens in onDestroy, and the next onResume plays again from the
        // start.
        pausePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes the activity: each press with repeat count 0 is consumed and, if the
        // button is hidden, shows it for three seconds. Auto-repeats and other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!controlsVisible) {
                mVideoClose.setVisibility(View.VISIBLE);
                controlsVisible = true;
                //3秒后隐藏，重置3秒
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(hideControlsRunnable, 3000);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending posts first stops hideControlsRunnable from running after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        releasePlayer();
    }
}
