package com.brarara.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Stand-in for the GPUImage 1.x library's base filter (the library can't be had here): a plain
 * pass-through shader program that draws a texture onto the given quad.
 */
public class GPUImageFilter {
	private static final String VERTEX_SHADER = "attribute vec4 position;\n"
			+ "attribute vec4 inputTextureCoordinate;\n"
			+ "varying vec2 textureCoordinate;\n"
			+ "void main() {\n"
			+ "  gl_Position = position;\n"
			+ "  textureCoordinate = inputTextureCoordinate.xy;\n"
			+ "}";
	private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "}";

	private int program;
	private int attribPosition;
	private int attribTextureCoordinate;
	private int uniformTexture;

	public void init() {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		attribPosition = GLES20.glGetAttribLocation(program, "position");
		attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
		uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
	}

	public int getProgram() {
		return program;
	}

	public void onOutputSizeChanged(int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
		GLES20.glUseProgram(program);
		cubeBuffer.position(0);
		GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
		GLES20.glEnableVertexAttribArray(attribPosition);
		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
		GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(uniformTexture, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(attribPosition);
		GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}
}
