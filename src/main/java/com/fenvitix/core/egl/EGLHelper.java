/*
 * Builds an off-screen EGL display, config, context and pbuffer surface in a fixed order, keeping
 * each handle in a field so destroy can release whatever was made. Each failing step of eglInit
 * calls destroy before returning false. The fields fall back to the EGL14 "no" values, which
 * destroy uses to skip whatever was never made.
 */
package com.fenvitix.core.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import com.fenvitix.foundation.INTLLog;

/**
 * Makes a small off-screen OpenGL ES 2 context current on the calling thread, so GL strings can
 * be read without a view.
 */
public class EGLHelper {

    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mSurface = EGL14.EGL_NO_SURFACE;

    /**
     * Creates a width x height pbuffer surface and a context for it and makes both current.
     * Returns false, with whatever was made released, when any step fails.
     */
    public boolean eglInit(int width, int height) {
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mDisplay == EGL14.EGL_NO_DISPLAY) {
            INTLLog.w("eglGetDisplay failed");
            return false;
        }
        int[] version = new int[2];
        // Writes the major version into version[0] and the minor version into version[1].
        if (!EGL14.eglInitialize(mDisplay, version, 0, version, 1)) {
            INTLLog.w("eglInitialize failed, error " + EGL14.eglGetError());
            // Nothing else has been made yet, so clearing the display is enough, and destroy would
            // return at once.
            mDisplay = EGL14.EGL_NO_DISPLAY;
            return false;
        }

        // Asks for 8 bits per channel, ES 2 rendering and pbuffer support; EGL_NONE ends the list.
        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // The call can succeed yet match nothing, so a zero count is also treated as failure.
        if (!EGL14.eglChooseConfig(mDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            INTLLog.w("eglChooseConfig failed, error " + EGL14.eglGetError());
            destroy();
            return false;
        }

        // Client version 2 matches the ES2 bit asked of the config.
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        mContext = EGL14.eglCreateContext(mDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (mContext == EGL14.EGL_NO_CONTEXT) {
            INTLLog.w("eglCreateContext failed, error " + EGL14.eglGetError());
            destroy();
            return false;
        }

        int[] surfaceAttribs = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        mSurface = EGL14.eglCreatePbufferSurface(mDisplay, configs[0], surfaceAttribs, 0);
        if (mSurface == EGL14.EGL_NO_SURFACE) {
            INTLLog.w("eglCreatePbufferSurface failed, error " + EGL14.eglGetError());
            destroy();
            return false;
        }

        // The one surface serves as both the draw target and the read target.
        if (!EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext)) {
            INTLLog.w("eglMakeCurrent failed, error " + EGL14.eglGetError());
            destroy();
            return false;
        }
        return true;
    }

    /**
     * Releases the context and surface made by eglInit. The display is not terminated, since
     * other contexts of the process (the game's own) may share it.
     */
    public void destroy() {
        if (mDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        // Unbinding first lets the surface and context be freed now, rather than while they are
        // still current.
        EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (mSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(mDisplay, mSurface);
            mSurface = EGL14.EGL_NO_SURFACE;
        }
        if (mContext != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(mDisplay, mContext);
            mContext = EGL14.EGL_NO_CONTEXT;
        }
        // Releases this thread's EGL state; the fields are cleared, so a later destroy returns at
        // once.
        EGL14.eglReleaseThread();
        mDisplay = EGL14.EGL_NO_DISPLAY;
    }
}
