/*
 * The in-game screen: it paints every object in vecObj relative to the player, who stays centred,
 * then the weather tint, a four-row status band, a timed progress bar, the last chat line and two
 * buttons; its commandPointer also serves menus built by cmds, so one owner handles chat, the
 * event tab, purchases and replies to server menus.
 */
package GameScreen;

import BraviVik.ChatTextField;
import BraviVik.TabEvent;
import BraviVik.iCommand;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.Player;

import Main.GameCanvas;

import Model.T;

import com.fensadex.knightandmagic.TemMidlet;

import netcommand.global.GlobalService;

/** The map around the player, the player's values, the last chat line and the commands. */
public class GameScreen_2 extends MainScreen {
	public static mVector vecObj = new mVector("vecObj");
	public static String mapName = "", nameServer = "", lastChat = "", barText;
	public static int area, idMenu, weather;
	public static long timeWeather, barStart, barTime;
	iCommand cmdChat = new iCommand(T.chat, 0, this), cmdTab = new iCommand(T.sukien, 1, this);

	@Override
	public void paint(mGraphics g) {
		int w = GameCanvas.w, h = GameCanvas.h, hText = GameCanvas.hText;
		long now = System.currentTimeMillis();
		g.setColor(0xFF2E4A26);
		g.fillRect(0, 0, w, h, false);
		// The camera origin keeps the player centred: a player at 500, 300 on a 240x320 canvas
		// gives 380, 140, so an object at 520, 300 draws at 140, 160.
		int cx = Player.me.x - w / 2, cy = Player.me.y - h / 2;
		for (int i = 0; i < vecObj.size(); i++) {
			MainObject o = (MainObject) vecObj.elementAt(i);
			o.paint(g, o.x - cx, o.y - cy);
		}
		if (timeWeather > now) {
			// The tint shows only while timeWeather is in the future, and it varies with weather.
			g.setColor(0x405070A0 + weather * 0x100000);
			g.fillRect(0, 0, w, h, false);
		}
		g.setColor(0xC0000000);
		g.fillRect(0, 0, w, hText * 4 + 4, false);
		mFont.tahoma_7_yellow.drawString(g, mapName + " / " + area + "   " + nameServer, 4, 2, 0, false);
		MainObject me = Player.me;
		mFont.tahoma_7_white.drawString(g, me.name + "  Lv " + me.level + "  HP " + me.hp + "/" + me.maxHp + "  MP " + Player.mp
				+ "  XP " + Player.xp + (Player.x2 > 0 ? " x2" : "") + "  SP " + Player.diemKyNang, 4, 2 + hText, 0, false);
		mFont.tahoma_7_white.drawString(g, "Health " + Player.suckhoe + "  Kills " + Player.markKiller + "  Bag "
				+ MainItem.VecInvetoryPlayer.size() + "  Worn " + MainItem.VecWearing.size() + "  Chest " + MainItem.VecChest.size()
				+ "  Pet " + MainItem.VecPet.size(), 4, 2 + hText * 2, 0, false);
		mFont.tahoma_7_white.drawString(g, T.kynang + ": " + String.join(", ", Player.skills), 4, 2 + hText * 3, 0, false);
		if (barText != null && now < barStart + barTime) {
			g.setColor(0xFF000000);
			g.fillRect(20, h / 2 + 40, w - 40, 8, false);
			g.setColor(0xFF40C0F0);
			// The fill is the elapsed share of barTime: 500 ms into 2000 on a 200-unit bar gives
			// 50; the long arithmetic keeps the product from overflowing int.
			g.fillRect(20, h / 2 + 40, (int) ((w - 40) * (now - barStart) / barTime), 8, false);
			mFont.tahoma_7_white.drawString(g, barText, w / 2, h / 2 + 50, 2, false);
		}
		mFont.tahoma_7_yellow.drawString(g, lastChat, 4, h - GameCanvas.hCommand - hText, 0, false);
		cmdChat.paint(g, 4, h - GameCanvas.hCommand);
		cmdTab.paint(g, w - cmdTab.w - 4, h - GameCanvas.hCommand);
	}

	@Override
	public void updatePointer() {
		cmdChat.updatePointer();
		cmdTab.updatePointer();
	}

	/** 0 chat, 1 the event tab, 2 buys gem pack subIndex, 3 answers the server's menu with subIndex. */
	@Override
	public void commandPointer(int index, int subIndex) {
		// Index 2 and 3 come from commands made by cmds, whose owner is GameCanvas.game, so
		// subIndex is the position of the tapped caption.
		if (index == 0)
			ChatTextField.gI().show();
		else if (index == 1)
			new TabScreenNew(new TabEvent(T.sukien)).Show();
		else if (index == 2)
			TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
		else
			GlobalService.gI().dynamicMenu(idMenu, subIndex);
	}

	/** The commands of a menu: one per caption, performing index with the caption's position. */
	public static mVector cmds(String[] captions, int index) {
		mVector v = new mVector("menu");
		for (int i = 0; i < captions.length; i++) {
			// Owned by the shared game screen, so a menu built here reports back to it even when
			// shown over another screen.
			iCommand c = new iCommand(captions[i], index, GameCanvas.game);
			// subIndex carries the caption position to commandPointer: three captions give 0, 1,
			// 2.
			c.subIndex = i;
			v.addElement(c);
		}
		return v;
	}
}
