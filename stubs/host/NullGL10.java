// The renderer's host part: a GL10 that draws nothing, for running the game without a GPU.
// Every call is a no-op (0 or "" where a value is needed), except glGenTextures, which hands
// out fresh texture ids 1, 2, 3, ... so TextureCache, QuadRenderer and the sprites run unchanged.
package host;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implements GL10 with no drawing, so every call returns at once. The texture-id counter belongs
 * to each NullGL10 instance, so ids are unique only within one instance; a second instance starts
 * again at 1. Unlike a real GL context, glGetString gives an empty string rather than a vendor,
 * renderer or version text.
 */
public class NullGL10 implements GL10 {

	private int nextTextureId = 1;

	@Override
	public void glGenTextures(int n, int[] textures, int offset) {
		for (int i = 0; i < n; i++) {
			// Each call writes ids after the last one handed out, so two calls for 2 textures each
			// fill 1, 2 and then 3, 4.
			textures[offset + i] = nextTextureId++;
		}
	}

	@Override
	public void glGenTextures(int n, IntBuffer textures) {
		int start = textures.position();
		for (int i = 0; i < n; i++) {
			// The absolute put fills from the buffer's current position without moving it.
			textures.put(start + i, nextTextureId++);
		}
	}

	// Everything else draws nothing.
	@Override public String glGetString(int a) { return ""; }
	@Override public int glGetError() { return 0; }
	@Override public void glActiveTexture(int a) { }
	@Override public void glAlphaFunc(int a, float b) { }
	@Override public void glAlphaFuncx(int a, int b) { }
	@Override public void glBindTexture(int a, int b) { }
	@Override public void glBlendFunc(int a, int b) { }
	@Override public void glClear(int a) { }
	@Override public void glClearColor(float a, float b, float c, float d) { }
	@Override public void glClearColorx(int a, int b, int c, int d) { }
	@Override public void glClearDepthf(float a) { }
	@Override public void glClearDepthx(int a) { }
	@Override public void glClearStencil(int a) { }
	@Override public void glClientActiveTexture(int a) { }
	@Override public void glColor4f(float a, float b, float c, float d) { }
	@Override public void glColor4x(int a, int b, int c, int d) { }
	@Override public void glColorMask(boolean a, boolean b, boolean c, boolean d) { }
	@Override public void glColorPointer(int a, int b, int c, Buffer d) { }
	@Override public void glCompressedTexImage2D(int a, int b, int c, int d, int e, int f, int g, Buffer h) { }
	@Override public void glCompressedTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) { }
	@Override public void glCopyTexImage2D(int a, int b, int c, int d, int e, int f, int g, int h) { }
	@Override public void glCopyTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h) { }
	@Override public void glCullFace(int a) { }
	/**
	 * The deleted ids are ignored, so the counter never reuses them and only grows.
	 */
	@Override public void glDeleteTextures(int a, IntBuffer b) { }
	@Override public void glDeleteTextures(int a, int[] b, int c) { }
	@Override public void glDepthFunc(int a) { }
	@Override public void glDepthMask(boolean a) { }
	@Override public void glDepthRangef(float a, float b) { }
	@Override public void glDepthRangex(int a, int b) { }
	@Override public void glDisable(int a) { }
	@Override public void glDisableClientState(int a) { }
	@Override public void glDrawArrays(int a, int b, int c) { }
	@Override public void glDrawElements(int a, int b, int c, Buffer d) { }
	@Override public void glEnable(int a) { }
	@Override public void glEnableClientState(int a) { }
	@Override public void glFinish() { }
	@Override public void glFlush() { }
	@Override public void glFogf(int a, float b) { }
	@Override public void glFogfv(int a, FloatBuffer b) { }
	@Override public void glFogfv(int a, float[] b, int c) { }
	@Override public void glFogx(int a, int b) { }
	@Override public void glFogxv(int a, IntBuffer b) { }
	@Override public void glFogxv(int a, int[] b, int c) { }
	@Override public void glFrontFace(int a) { }
	@Override public void glFrustumf(float a, float b, float c, float d, float e, float f) { }
	@Override public void glFrustumx(int a, int b, int c, int d, int e, int f) { }
	/**
	 * Unlike a real GL context, the buffer is left as it was, so a caller reads back whatever it
	 * already held, not the queried value.
	 */
	@Override public void glGetIntegerv(int a, IntBuffer b) { }
	@Override public void glGetIntegerv(int a, int[] b, int c) { }
	@Override public void glHint(int a, int b) { }
	@Override public void glLightModelf(int a, float b) { }
	@Override public void glLightModelfv(int a, FloatBuffer b) { }
	@Override public void glLightModelfv(int a, float[] b, int c) { }
	@Override public void glLightModelx(int a, int b) { }
	@Override public void glLightModelxv(int a, IntBuffer b) { }
	@Override public void glLightModelxv(int a, int[] b, int c) { }
	@Override public void glLightf(int a, int b, float c) { }
	@Override public void glLightfv(int a, int b, FloatBuffer c) { }
	@Override public void glLightfv(int a, int b, float[] c, int d) { }
	@Override public void glLightx(int a, int b, int c) { }
	@Override public void glLightxv(int a, int b, IntBuffer c) { }
	@Override public void glLightxv(int a, int b, int[] c, int d) { }
	@Override public void glLineWidth(float a) { }
	@Override public void glLineWidthx(int a) { }
	@Override public void glLoadIdentity() { }
	@Override public void glLoadMatrixf(FloatBuffer a) { }
	@Override public void glLoadMatrixf(float[] a, int b) { }
	@Override public void glLoadMatrixx(IntBuffer a) { }
	@Override public void glLoadMatrixx(int[] a, int b) { }
	@Override public void glLogicOp(int a) { }
	@Override public void glMaterialf(int a, int b, float c) { }
	@Override public void glMaterialfv(int a, int b, FloatBuffer c) { }
	@Override public void glMaterialfv(int a, int b, float[] c, int d) { }
	@Override public void glMaterialx(int a, int b, int c) { }
	@Override public void glMaterialxv(int a, int b, IntBuffer c) { }
	@Override public void glMaterialxv(int a, int b, int[] c, int d) { }
	@Override public void glMatrixMode(int a) { }
	@Override public void glMultMatrixf(FloatBuffer a) { }
	@Override public void glMultMatrixf(float[] a, int b) { }
	@Override public void glMultMatrixx(IntBuffer a) { }
	@Override public void glMultMatrixx(int[] a, int b) { }
	@Override public void glMultiTexCoord4f(int a, float b, float c, float d, float e) { }
	@Override public void glMultiTexCoord4x(int a, int b, int c, int d, int e) { }
	@Override public void glNormal3f(float a, float b, float c) { }
	@Override public void glNormal3x(int a, int b, int c) { }
	@Override public void glNormalPointer(int a, int b, Buffer c) { }
	@Override public void glOrthof(float a, float b, float c, float d, float e, float f) { }
	@Override public void glOrthox(int a, int b, int c, int d, int e, int f) { }
	@Override public void glPixelStorei(int a, int b) { }
	@Override public void glPointSize(float a) { }
	@Override public void glPointSizex(int a) { }
	@Override public void glPolygonOffset(float a, float b) { }
	@Override public void glPolygonOffsetx(int a, int b) { }
	@Override public void glPopMatrix() { }
	@Override public void glPushMatrix() { }
	/**
	 * No pixels are written, unlike a real context, so the buffer keeps its old contents.
	 */
	@Override public void glReadPixels(int a, int b, int c, int d, int e, int f, Buffer g) { }
	@Override public void glRotatef(float a, float b, float c, float d) { }
	@Override public void glRotatex(int a, int b, int c, int d) { }
	@Override public void glSampleCoverage(float a, boolean b) { }
	@Override public void glSampleCoveragex(int a, boolean b) { }
	@Override public void glScalef(float a, float b, float c) { }
	@Override public void glScalex(int a, int b, int c) { }
	@Override public void glScissor(int a, int b, int c, int d) { }
	@Override public void glShadeModel(int a) { }
	@Override public void glStencilFunc(int a, int b, int c) { }
	@Override public void glStencilMask(int a) { }
	@Override public void glStencilOp(int a, int b, int c) { }
	@Override public void glTexCoordPointer(int a, int b, int c, Buffer d) { }
	@Override public void glTexEnvf(int a, int b, float c) { }
	@Override public void glTexEnvfv(int a, int b, FloatBuffer c) { }
	@Override public void glTexEnvfv(int a, int b, float[] c, int d) { }
	@Override public void glTexEnvx(int a, int b, int c) { }
	@Override public void glTexEnvxv(int a, int b, IntBuffer c) { }
	@Override public void glTexEnvxv(int a, int b, int[] c, int d) { }
	@Override public void glTexImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) { }
	@Override public void glTexParameterf(int a, int b, float c) { }
	@Override public void glTexParameterx(int a, int b, int c) { }
	@Override public void glTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) { }
	@Override public void glTranslatef(float a, float b, float c) { }
	@Override public void glTranslatex(int a, int b, int c) { }
	@Override public void glVertexPointer(int a, int b, int c, Buffer d) { }
	@Override public void glViewport(int a, int b, int c, int d) { }
}
