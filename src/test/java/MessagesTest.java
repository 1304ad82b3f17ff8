/*
 * Drives ReadMessenge through GlobalMessageHandler with payloads built by hand. It checks the map
 * objects, template names, inventory items and the data version against what the readers should
 * leave behind.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import com.fensadex.knightandmagic.TemMidlet;

import netcommand.global.GlobalMessageHandler;

import org.junit.Test;

public class MessagesTest extends Base {
	static MainObject obj(int i) {
		// Index 0 is Player.me after a map clear, so map objects start at 1.
		return (MainObject) GameScreen_2.vecObj.elementAt(i);
	}

	static Item item(int i) {
		return (Item) MainItem.VecInvetoryPlayer.elementAt(i);
	}

	@Test
	public void eachGroupReachesWhatThePlayerSees() throws Exception {
		TemMidlet a = start();
		receive(-32, "Hello");
		assertEquals("Hello", GameCanvas.currentDialog.lines[0]);
		// The values match mainCharInfo's layout: id 1, template 0, name Me, x 50, y 60, hp 9, max
		// 10, level 4.
		receive(3, 1, 0, "Me", 50, 60, 9, 10, 4);
		assertSame(GameCanvas.game, GameCanvas.currentScreen);
		receive(12, "Field", 0, 0);
		// Id 10, template 1, name Rat, at 1, 2 with 5 of 5 hp; next comes a move to 7, 8 and a hit
		// that leaves 3.
		receive(7, 10, 1, "Rat", 1, 2, 5, 5);
		receive(4, 10, 7, 8);
		receive(9, 10, 3);
		assertEquals(8, obj(1).y);
		assertEquals(3, obj(1).hp);
		receive(8, 10);
		assertEquals(1, GameScreen_2.vecObj.size());
		receive(30, 500);
		assertEquals(500, Player.xp);
		// A one-item list: id 7, icon 0, name Cap, and one line with its colour.
		receive(16, 1, 7, 0, "Cap", 1, "Def +1", 0xFFFFFFFF);
		assertEquals("Def +1", item(0).mcontent[0]);
		// The name f, a length of 4, then one int whose big-endian bytes are 1, 2, 3, 4.
		receive(55, "f", 4, 0x01020304);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, TemMidlet.loadRMS("f"));
		receive(37, "http://127.0.0.1/get");
		assertEquals("http://127.0.0.1/get", shadowOf(a).getNextStartedActivity().getDataString());
		// Menu id 5, title Shop, two entries.
		receive(-30, 5, "Shop", 2, "Buy", "Sell");
		assertTrue(GameCanvas.menu2.isShowMenu);
		GlobalMessageHandler.gI().onConnectionFail();
		assertEquals(T.connectFail, GameCanvas.currentDialog.lines[0]);
		GlobalMessageHandler.gI().onDisconnected();
		assertSame(GameCanvas.login, GameCanvas.currentScreen);
		assertEquals(T.disconnect, GameCanvas.currentDialog.lines[0]);
	}

	@Test
	public void objectsTakeTemplateNamesAndUnknownIdsChangeNothing() throws Exception {
		start();
		receive(12, "Field", 0, 0);
		// Template 4 is named Slime, so the object with an empty name and template 4 takes Slime,
		// while unknown template 9 gives #9.
		receive(26, 1, 4, "Slime");
		receive(7, 10, 4, "", 0, 0, 5, 5);
		receive(7, 11, 9, "", 0, 0, 5, 5);
		receive(27, 10, "boo");
		assertEquals("Slime", obj(1).name);
		assertEquals("#9", obj(2).name);
		assertEquals("Slime: boo", GameScreen_2.lastChat);
		// Id 99 is not on the map, so the move and the removal reach a detached object and the
		// count stays 3.
		receive(4, 99, 7, 8);
		receive(8, 99);
		assertEquals(3, GameScreen_2.vecObj.size());
		// One int, then a clear that leaves only the player.
		receive(51, 2);
		assertEquals(1, GameScreen_2.vecObj.size());
	}

	@Test
	public void upgradedItemsReplaceTheirOwnSlot() throws Exception {
		start();
		receive(25, 1, 8, "Ring");
		// Two items: id 1 named Cap with no lines, and id 2 with icon 8 and an empty name, which
		// becomes Ring.
		receive(16, 2, 1, 0, "Cap", 0, 2, 8, "", 0);
		// Replaces id 2 in slot 1, giving it one line; then item 1 gets the line Old.
		receive(-100, 2, 8, "", 1, "Def +9", 0xFF50E050);
		receive(21, 1, 1, "Old", 0xFFFFFFFF);
		assertEquals("Ring", item(1).itemName);
		assertEquals("Def +9", item(1).mcontent[0]);
		assertEquals("Old", item(0).mcontent[0]);
		// Id 3 is absent, so the replacement is read and dropped.
		receive(-100, 3, 8, "", 0);
		assertEquals(2, MainItem.VecInvetoryPlayer.size());
	}

	@Test
	public void aNewDataVersionDeletesSavedDataButTheAccount() throws Exception {
		start();
		TemMidlet.saveRMS(CRes.ACC, new byte[1]);
		// The first version clears data because none was saved; repeating v1 keeps data, and v2
		// clears it but not the account.
		receive(-54, "v1");
		TemMidlet.saveRMS("data", new byte[1]);
		receive(-54, "v1");
		assertNotNull(TemMidlet.loadRMS("data"));
		receive(-54, "v2");
		assertNull(TemMidlet.loadRMS("data"));
		assertNotNull(TemMidlet.loadRMS(CRes.ACC));
	}
}
