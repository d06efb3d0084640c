/*
 * Shows decoded video inside an OpenGL ES 2.0 view that acts as its own renderer and draws only on
 * request. `init` creates a soft-decode or hard-decode renderer once. In the hard-decode case, the
 * decoder writes into the Surface returned by `getSurface`, and each new frame triggers
 * `requestRender`, which leads to `onDrawFrame` on the GL thread. Touch points are scaled from
 * view pixels into the video's coordinate space, rotated when the screen is landscape, and passed
 * to the `SWKeyEvent` handler. One lock is shared by the GL thread, the touch thread and player
 * calls; it guards the renderer, the handler and the single attached player ID.
 */
package com.fenvitia.play;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SWGLDisplay extends GLSurfaceView implements GLSurfaceView.Renderer, SWVideoDisplay{
	
	private static final String TAG = "SWGLDisplay-j";
	/**
	 * Caps how many pointers of one MotionEvent are copied into `mX`, `mY` and `mForce`; any
	 * pointers beyond this count are dropped.
	 */
	private final static int MAX_TOUCH_POINT = 8;//触屏最大点数
	
	private Context context = null;	
	/**
	 * Zero-length array used only as a monitor, shared by `renderer`, `keyEvent` and `mPlayerID`.
	 */
	private byte[] lock = new byte[0];
	/**
	 * Set only on the hard-decode path in `init`; it stays null for soft decoding.
	 */
	private Surface surface = null;
	private SWKeyEvent keyEvent = null;
	private RendererBase renderer = null;
	/**
	 * Coordinate space that touches are mapped into; `isVideoSizeChanged` and `resetVideoSize`
	 * overwrite it in place.
	 */
	final private Point videoSize = new Point(720, 1280);//刚开始给一个默认的值, 可由resetVideoSize修改
	
	/**
	 * 0 means orientation is inferred from the view size, 1 means portrait, and any other value
	 * means landscape (see `isPortrait`).
	 */
	private int mOrientation = 0;	
	/**
	 * Written on the GL thread by `onSurfaceChanged`; both stay 0 until the first surface change.
	 */
	private int viewWidth = 0, viewHeight = 0;
	private int mDecType 	= 0;
	private int mId			= 0;
	private int mPlayerID   = 0;
	
	//触屏点的xy坐标，力度。
	final private int []   mX = new int[MAX_TOUCH_POINT];
	final private int []   mY = new int[MAX_TOUCH_POINT];
	final private float [] mForce = new float[MAX_TOUCH_POINT];
	
	public SWGLDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFocusable(true);
        setKeepScreenOn(true);
        
        setEGLContextClientVersion(2);//使用OpenGL ES 2.0
		setRenderer(this);//使用render回调,然后进行OpenGL操作 
        // With this mode, frames are drawn only after `requestRender`, which the hard-decode frame
        // listener calls.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);//只在调用requestRender时才进行渲染		
	}

	public SWGLDisplay(Context context) {
		this(context, null);
	}
	
	/***
	 * 对于软解和硬解，这里提供了不同的显示显示过程：
	 * 软解：直接显示在surface上，也就是使用SWRenderer1这个Render进行显示。
	 * 硬解：由硬解那边的线程向我们提供一个Surface(通过getSurface);由我们先创建一个SurfaceTexture，
	 * 	        然后使用这个SurfaceTexture创建一个surface. 这样的surface硬解那边会直接渲染数据上来。
	 * 	        在OpenGL那边，会根据这个SurfaceTexture来更新数据。SWRenderer2这个Render实现了这个功能。
	 */
    @Override
    public void init(int decType, int id) {
    	mDecType = decType;
    	mId = id;//这个id只是一个标记，用于打印日志的时候会带上不同的标记。
    	
    	// Later calls still update `mDecType` and `mId`, but they keep the existing renderer;
    	// after `release` sets it to null, the next `init` builds a new one.
    	if(null == renderer) {//只初始化一次
        	if(mDecType == SWPlayer.DECODE_TYPE_SOFT) {
        		//对于软件解码，不使用SurfaceTexture来提供Surface, 这个Surface就为null     		
        		renderer = new SWRenderer1(this, mId);
        	}
        	else {//硬件解码
        		//硬件解码情况下，使用SurfaceTexture、Surface来提供surface，
        		//由硬件解码实现绘制到surface上
        		renderer = new SWRenderer2(this, mId);
        		// The renderer owns the texture the decoder renders into; `onDrawFrame` later
        		// reads it on the GL thread.
        		SurfaceTexture st = renderer.createSurfaceTexture();
        		st.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {        			
        			@Override
        			public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        		 		// Runs for each frame the decoder produces, so each decoded frame
        		 		// schedules one `onDrawFrame`.
        		 		requestRender();//通知OpenGL那边去更新数据
        			}
        		});
        		// Wraps the texture so the decoder can draw into it; this is the value
        		// `getSurface` hands out.
        		surface = new Surface(st);
        	}
        	
        	//已经创建好view了，回调onSurfaceChanged
    		if(viewWidth != 0 && viewHeight != 0) {
    			queueEvent(new Runnable() {//放到OpenGL线程去执行
     				@Override
     				public void run() {
     			    	if(mDecType == SWPlayer.DECODE_TYPE_SOFT) {
     			    		renderer.onSurfaceChanged(viewWidth, viewHeight);      	    		
     			    	}
     			    	else{//硬件解码
     			    		renderer.onSurfaceChanged(viewWidth, viewHeight);      	    				
     			    	}
     				}
     			});
    		}
    		SWLog.i(TAG, "id:" + mId + ", init, vw:" + viewWidth + ", vh:" + viewHeight);    		
    	}
    }

    @Override
    public long getRef() {
    	return 0; //为了和其他接口统一，但实际没用到
    }

    @Override
    public boolean attach(int decType, int plyaerID) {
    	// Only hardware decoding can attach; any other type is logged and refused.
    	if(decType != SWPlayer.DECODE_TYPE_HARD) {
        	SWLog.e(TAG, "id:" + plyaerID + ", attach, not support this decode type:" + decType);
    		return false;
    	}
    	synchronized (lock) {
    		// A player ID of 0 marks the view as free. A second attach fails until the current
    		// owner detaches, e.g. attach(HARD, 5) → true, attach(HARD, 7) → false.
    		if(mPlayerID == 0) {
    			mPlayerID = plyaerID;
    	    	return true;
    		}
    		return false;
    	}    	
    }

    @Override
    public boolean detach(int playerID) {
    	synchronized (lock) {
    		// Only the player that attached can clear ownership; any other ID leaves it unchanged.
    		if(mPlayerID == playerID) {
    			mPlayerID = 0;
    	    	return true;
    		}
    		return false;
    	}  
    }

    @Override
    public void release() {
        // Holding the lock keeps `onDrawFrame` and `onSurfaceChanged` on the GL thread from using
        // the renderer while it is released. Afterwards, frames only clear the screen.
        synchronized (lock) {
	        if(null != renderer) {
	        	renderer.release();
	     	   	renderer = null;
	        }
        }
        SWLog.i(TAG, "id:" + mId + ", release");
    }

	@Override
	public Surface getSurface() {
		return surface;
	}

	@Override
	public void setKeyEventHandler(SWKeyEvent event) {
  		synchronized (lock) {
  			this.keyEvent = event;
		}
	}

	@Override
	public boolean isVideoSizeChanged(int width, int height) {
		//检查屏幕大小和触屏范围是否改变
		if(videoSize.x != width || videoSize.y != height) {
			videoSize.set(width, height);
			return true;//屏幕大小改变
		}	
		return false;		
	}

	@Override
	public void resetVideoSize(int width, int height) {//强制修改videoSize
		videoSize.set(width, height);		
	}
	
	int getDisplayWidth() {
		return viewWidth;
	}
	
	int getDisplayHeight() {
		return viewHeight;
	}

	@Override
	public void setOrientation(int orientaion) {
		mOrientation = orientaion;
	}
	
	boolean isPortrait() {
		// Example: with `mOrientation` 0 and a 1080x1920 surface, 1080 < 1920, so the result is
		// portrait.
		if(0 == mOrientation) {//按view的大小来决定横竖屏
			return viewWidth < viewHeight;
		}
		else {
			return 1 == mOrientation;//1才是竖屏
		}
	}
	
	//触屏处理，横竖屏的处理
	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	// Uses the view's current layout size, not the fields written on the GL thread.
    	int viewWidth = getWidth();
        int viewHeight = getHeight();
		
        int w = videoSize.x;//video的宽
        int h = videoSize.y;//video的高
 
        //触屏动作
        int action = event.getAction() & 0xFF;//动作  ACTION_DOWN,  ACTION_UP, 	ACTION_MOVE, ACTION_POINTER_DOWN,ACTION_POINTER_UP等等
        //多点触屏
        int pointCount = event.getPointerCount();//触屏点数
        pointCount = Math.min(pointCount, MAX_TOUCH_POINT);
        
        boolean mSreenPortrait = isPortrait();//横竖屏状态
        
		for(int i = 0; i < pointCount && i < MAX_TOUCH_POINT; ++i) {
			float x = event.getX(i);//相对于view的坐标
			float y = event.getY(i);

			float sx = x / (viewWidth*1.0f);//相对于view的坐标比例
			float sy = y / (viewHeight*1.0f);
			
			// Portrait example: with video 720x1280 and view 1080x1920, a touch at (540, 480)
			// gives sx 0.5 and sy 0.25, so the point maps to (360, 320).
			if(mSreenPortrait) {
				mX[i] = (int)(w*sx);//转换到video的坐标
				mY[i] = (int)(h*sy);
			} else {
				// Landscape swaps the axes, with the view's y running backwards along video x.
				// Example: with view 1920x1080, a touch at (480, 270) gives sx = sy = 0.25, so mX
				// = 720*0.75 = 540 and mY = 1280*0.25 = 320.
				mX[i] = (int)(w*(1.0f - sy));//横屏显示时,触屏的x,y要转换
				mY[i] = (int)(h*sx);
			}
			mForce[i] = event.getPressure(i);//力度			
		}
		// Called under the lock so `setKeyEventHandler` cannot swap the handler mid-call. Only the
		// first `pointCount` array entries are valid, and the arrays are overwritten on the next
		// touch.
		synchronized (lock) {
			if(null != keyEvent) {
				keyEvent.OnTouchEvent(action, pointCount, mX, mY, mForce, event);
			}
		}
		// Every touch is consumed, whether or not a handler is set.
		return true; 
	}
	
	//OpenGL的接口
	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig egl) {
		SWLog.i(TAG, "id:" + mId + ", onSurfaceCreated");
		// Grey shows through whenever no renderer draws over the cleared frame.
		GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {		
		SWLog.i(TAG, "id:" + mId  + ", onSurfaceChanged, width:" + width + ", height:" + height);
		// Stored for `isPortrait` and for `init`'s replay when a renderer is created later.
		viewWidth = width;
		viewHeight = height;
		
        GLES20.glViewport(0, 0, width, height);

        synchronized (lock) {
	        if (renderer != null) {
	        	renderer.onSurfaceChanged(width, height);
	        }
        }
	}

	@Override
	public void onDrawFrame(GL10 gl10) {
        // The screen is cleared on every frame, so with no renderer the view shows only the clear
        // colour.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        
        synchronized (lock) {
	        if (null != renderer) {
	        	renderer.onDrawFrame();
	        }
        }
	}

	@Override
	public void setOnScreenRotationChangedListener(SWViewDisplay.OnScreenRotationChangedListener listener) {
		// 暂时用不到		
	}
}
