/*
 * One map entity: paint draws it at screen coordinates with an optional flash square, its server
 * image or a coloured square, an HP bar, its name and its chat line.
 */
package GameObjects;

import android.graphics.Bitmap;

import CLib.mFont;
import CLib.mGraphics;

import Model.AvMain;

/** A player, monster, NPC or dropped item on the map, drawn as a solid shape with its name. */
public class MainObject {
	public static final int[] COLOR = { 0xFF3C8CF0, 0xFFE0463C, 0xFF46C85A, 0xFFF0D23C };
	public int id, type, tem, x, y, hp, maxHp, level, typePk, mount, eff;
	public long timeEff;
	public String name = "", chat;

	public void paint(mGraphics g, int x, int y) {
		// Size grows 4 per mount level: mount 2 gives a 20-unit square.
		int s = 12 + mount * 4;
		if (timeEff > System.currentTimeMillis()) {
			g.setColor(0x80FFFFFF);
			g.fillRect(x - s, y - s, s * 2, s * 2, false);
		}
		Bitmap img = AvMain.imgServer.get(tem);
		if (img != null)
			g.drawImage(img, x, y, 3, false);
		else {
			// type indexes COLOR and must be 0 to 3; grey marks a dead object that has an HP
			// scale.
			g.setColor(hp <= 0 && maxHp > 0 ? 0xFF707070 : COLOR[type]);
			g.fillRect(x - s / 2, y - s / 2, s, s, false);
		}
		if (maxHp > 0) {
			g.setColor(0xFF400000);
			g.fillRect(x - 10, y + s / 2 + 2, 20, 2, false);
			g.setColor(0xFFFF3030);
			// hp 30 of 120 fills 5 of 20; negative hp draws nothing.
			g.fillRect(x - 10, y + s / 2 + 2, 20 * Math.max(0, hp) / maxHp, 2, false);
		}
		(typePk > 0 ? mFont.tahoma_7_red : mFont.tahoma_7_white).drawString(g, name, x, y - s / 2 - 12, 2, false);
		if (chat != null)
			mFont.tahoma_7_yellow.drawString(g, chat, x, y - s / 2 - 24, 2, false);
	}
}
