/*
 * Starts the server before each test and stops it, clearing the property, after each test.
 */
package jp.co.selnovex.satbox.host;

import org.junit.rules.ExternalResource;

import scoreserver.ScoreServer;

/** A test rule that starts the score server stand-in on this machine and points the game at it. */
public final class LocalScoreServer extends ExternalResource {

	public ScoreServer server;

	@Override
	protected void before() throws Throwable {
		// The address comes back from baseUrl, so no fixed port is written here.
		server = ScoreServer.start(0);
		System.setProperty("putidora.scoreServer", server.baseUrl());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("putidora.scoreServer");
	}
}
