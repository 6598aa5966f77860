/*
 * Loads textures on the GL thread once per GameView, using its texturesLoaded flag to skip later
 * runs.
 */
package jp.co.selnovex.satbox.render;

final class SurfaceReadyTask implements Runnable {

	private GameView gameView;

	SurfaceReadyTask(GameView view) {
		gameView = view;
	}

	public final void run() {
		if (!gameView.texturesLoaded) {
			SceneRenderer.loadTextures();
			gameView.texturesLoaded = true;
		}
	}

}
