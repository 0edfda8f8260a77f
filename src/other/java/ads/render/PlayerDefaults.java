/*
 * Exposes a default player name, read once from PlayerType.EXO_PLAYER's value when the class
 * initializes.
 */
package ads.render;

import ads.render.PlayerType;

public abstract class  PlayerDefaults {
	public static final String defaultPlayerName = PlayerType.EXO_PLAYER.getValue();
	public static final String getDefaultPlayerName() {
		return defaultPlayerName;
	}
}
