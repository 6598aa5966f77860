/*
 * When the process starts, before any activity runs, initialises OpenFeint with an event listener.
 * It then requests the game list and the saved game list, each with its own callback that holds
 * this application.
 */
package jp.co.selnovex.satbox.activity;

import android.app.Application;

import com.openfeint.api.OpenFeint;

import java.util.List;

/**
 * プチドラアプリケーションクラス.
 */
public class PutidoraApplication extends Application {

	/** ゲーム一覧. */
	public static List gameList;

	/** 保存済みゲーム一覧. */
	public static List savedGameList;

	@Override
	public void onCreate() {
		super.onCreate();
		OpenFeint.init(this, new FeintEventListener(this));
		OpenFeint.requestGameList(new GameListLoadCallback(this));
		OpenFeint.requestSavedGameList(new GameListSaveCallback(this));
	}

}
