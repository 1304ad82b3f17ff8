/*
 * Shows the player's inventory items as a vertical tree of square slots, lets the player move a
 * selection over them by keys or touch, and pops up the selected item's text. The constructor
 * fixes each slot's position in the static XYpaint table and each slot's connector style in
 * stylePaint. init then sets the sub camera's scroll limit from the last slot. update raises
 * timePaintInfo each frame while the tab has focus and calls setPaintInfo once it reaches
 * timeRequest, and paint shows the popup only after that. Selecting a different slot resets the
 * count, so the popup reappears after a delay.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

public class TabEvent extends MainTabNew
{
	/**
	 * Slot centre x and top y per slot, in content coordinates before camera scroll; it is static,
	 * so each new TabEvent overwrites it, and updatePointer hit-tests its whole length.
	 */
	public static int[][] XYpaint;
	/**
	 * Replaced by the inventory vector in the constructor; paint reads elementAt(i) for every slot
	 * below MaxItem.
	 */
	public static mVector vecItem = new mVector();
	/**
	 * Height reserved for command buttons below popup text, set by doMenu.
	 */
	int hcmd;
	/**
	 * -1 means no slot is selected, the touch starting state; key mode starts at slot 0.
	 */
	int idSelect;
	ListNew list;
	mVector vecListCmd;
	int sizeKill = 22;
	boolean isSaveSkill = false;
	public int MaxItem = 21;
	int[] stylePaint = { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 ,0 ,0 ,-1 ,-1 };
	int hKill = 4;
	iCommand cmdNhanthuong;
	int w8;
	public TabEvent(String name)
	{
		// The slot count follows the inventory size at construction, not later changes to it.
		MaxItem = MainItem.VecInvetoryPlayer.size();
		typeTab = -1;
		nameTab = name;
		xBegin = xTab + wOneItem + wOne5 * 3 + wblack % 8 / 2;
		yBegin = yTab + GameCanvas.h / 5 + wOneItem;
		// first slot is centred, the rest are laid out two per row
		XYpaint = mSystem.new_M_Int(MaxItem, 2);
		int yp = yBegin + wOneItem / 2 + GameCanvas.hText;
		int i = 0;
		while (i < MaxItem)
		{
			if (i == 0)
			{
				XYpaint[i][0] = xBegin + wblack / 2;
				XYpaint[i][1] = yp;
				// With sizeKill 22, slot 0 sits at yp, slots 1 and 2 at yp+44, slots 3 and 4 at
				// yp+88; odd slots go at a quarter of the width, even ones at three quarters, and
				// the row only advances after the even slot.
				yp += sizeKill * 2;
			} else
			{
				XYpaint[i][1] = yp;
				if (i % 2 == 1)
				{
					XYpaint[i][0] = xBegin + wblack / 4;
				} else
				{
					XYpaint[i][0] = xBegin + wblack / 4 * 3;
					yp += sizeKill * 2;
				}
			}
			i++;
		}
		cmdBack = new iCommand(T.close, -1, this);
		cmdNhanthuong = new iCommand(T.nhan, 6, this);
		// Horizontal unit for the branch connectors drawn by paintLine.
		w8 = wblack / 8;
		vecItem = MainItem.VecInvetoryPlayer;
		init();
		if (!GameCanvas.isTouch) {
			center = cmdNhanthuong;
		}
		// Slot 0 gets the branching connector, the last two slots draw none, and every other slot
		// gets a straight line down.
		stylePaint = new int[MaxItem];
		for (int j = 0; j < MaxItem; j++) {
			stylePaint[j] = 0;
		}
		stylePaint[0] = 1;
		stylePaint[MaxItem - 1] = -1;
		stylePaint[MaxItem - 2] = -1;
	}

	@Override
	public void init()
	{
		timePaintInfo = 0;
		// Scroll range: distance from yBegin to the bottom of the last slot, less the visible
		// height hblack, plus 5 px margin; the list below takes its limit from the yLimit this
		// sets.
		int hmax = XYpaint[MaxItem - 1][1] - yBegin + sizeKill - hblack + 5;
		MainScreen.cameraSub.setAll(0, hmax, 0, 0);
		list = new ListNew(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - GameCanvas.hText - 2, 0, 0,
				MainScreen.cameraSub.yLimit);
		if (!GameCanvas.isTouch)
		{
			right = cmdBack;
		}
		if (GameCanvas.isTouch)
		{
			idSelect = -1;
		} else
		{
			idSelect = 0;
		}
		listContent = null;
	}

	@Override
	public void backTab()
	{
		timePaintInfo = 0;
		if (GameCanvas.isTouch)
		{
			idSelect = -1;
		} else
		{
			idSelect = 0;
		}
		super.backTab();
	}
	@Override
	public void commandPointer(int index, int subIndex)
	{
		switch (index)
		{
			case -1:
				backTab();
				break;
			case 6:
				// The receive command only logs the selected index here.
				mSystem.println("nh\u1eadn " + idSelect);
				break;
		}
		super.commandPointer(index, subIndex);
	}

	@Override
	public void paint(mGraphics g)
	{
		mFont.tahoma_7_white.drawString(g, T.diemkynang + Player.diemKyNang, xBegin + 2, yBegin + 3, 0, true);

		// Popup commands stay hidden while a menu or dialog covers the tab, unless a side panel is
		// in use, and until the info delay has passed.
		if (((GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null) && longwidth <= 0) || timePaintInfo <= timeRequest)
		{
		} else
		if (vecListCmd != null)
		{
			for (int i = 0; i < vecListCmd.size(); i++)
			{
				iCommand cmd = (iCommand) vecListCmd.elementAt(i);
				cmd.paint(g, cmd.xCmd, cmd.yCmd);
			}
		}
		// Clips to the area under the points header, then translates by the camera so XYpaint
		// coordinates scroll.
		g.setClip(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - 2 - GameCanvas.hText);
		g.saveCanvas();
		g.ClipRec(xBegin, yBegin + GameCanvas.hText + 2, wblack, hblack - 2 - GameCanvas.hText);
		g.translate(0, -GameScreen_2.cameraSub.yCam);
		for (int i = 0; i < MaxItem; i++)
		{
			paintLine(g, i);
			g.setColor(0xFF7B6C5C);
			// A sizeKill cell centred on the slot x. The item is drawn at the cell's centre.
			g.fillRect(XYpaint[i][0] - sizeKill / 2, XYpaint[i][1], sizeKill,
					sizeKill, true);
			Item item = (Item) vecItem.elementAt(i);
			if (item != null)
			{
				item.paintItem(g, XYpaint[i][0], XYpaint[i][1] + sizeKill / 2, sizeKill, 0, 0);
			}
			g.drawImage(AvMain.imgHotKey, XYpaint[i][0] - sizeKill / 2, XYpaint[i][1], 0, true);
			// The selection frame appears only while this tab has focus.
			if (i == idSelect && Focus == 1)
			{
				g.drawImage(AvMain.imgSelect_1, XYpaint[i][0] - sizeKill / 2 - 2, XYpaint[i][1] - 2, 0, true);
			}
		}
		// Transform, canvas and clip are undone in reverse order before the popup is drawn
		// unclipped.
		mGraphics.resetTransAndroid(g);
			g.restoreCanvas();
				g.endClip();
		if (((!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) || longwidth > 0) && timePaintInfo > timeRequest)
		{
			paintPopupContent(g, false);
		}
	}

	public void paintLine(mGraphics g, int i)
	{
		g.setColor(color[6]);
		// Style 0 is a straight line from the cell bottom, sizeKill + 2*hKill = 30 px long; style
		// 1 adds a bar spanning 2*w8 each side with a drop at each end, reaching the pair of slots
		// below; style 2 is a narrower branch sized by hKill.
		if (stylePaint[i] == 0)
		{
			g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, sizeKill + hKill * 2, true);
		} else if (stylePaint[i] == 1)
		{
			g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, sizeKill / 2, true);
			g.fillRect(XYpaint[i][0] - w8 * 2, XYpaint[i][1] + sizeKill + sizeKill / 2, w8 * 4 + 1, 1, true);
			g.fillRect(XYpaint[i][0] - w8 * 2, XYpaint[i][1] + sizeKill + sizeKill / 2 + 1, 1, sizeKill / 2, true);
			g.fillRect(XYpaint[i][0] + w8 * 2, XYpaint[i][1] + sizeKill + sizeKill / 2 + 1, 1, sizeKill / 2, true);
		} else if (stylePaint[i] == 2)
		{
			g.fillRect(XYpaint[i][0], XYpaint[i][1] + sizeKill, 1, hKill / 2, true);
			g.fillRect(XYpaint[i][0] - w8, XYpaint[i][1] + sizeKill + hKill / 2, w8 * 2 + 1, 1, true);
			g.fillRect(XYpaint[i][0] - w8, XYpaint[i][1] + sizeKill + hKill / 2 + 1, 1, hKill / 2 + 4, true);
			g.fillRect(XYpaint[i][0] + w8, XYpaint[i][1] + sizeKill + hKill / 2 + 1, 1, hKill / 2 + 4, true);
		}
	}

	@Override
	public void update()
	{
		try
		{
			if (Focus == 1)
			{
				if (listContent != null)
				{
					listContent.moveCamera();
				}
				// The count stops at timeRequest+2, so setPaintInfo runs once per selection.
				if (timePaintInfo < timeRequest + 2)
				{
					timePaintInfo++;
					if (timePaintInfo == timeRequest)
					{
						setPaintInfo();
					}
				}
				if (GameCanvas.isTouch)
				{
					list.moveCamera();
				} else
				{
					GameScreen_2.cameraSub.UpdateCamera();
					// Keeps the popup top at least 4 px below the camera top.
					if (yCon < GameScreen_2.cameraSub.yCam + 4) {
						yCon = GameScreen_2.cameraSub.yCam + 4;
					}
				}
			} else
			{
				timePaintInfo = 0;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void updatekey()
	{
		// Previous selection, kept to detect a change at the end.
		int ts = idSelect;
		if (GameCanvas.keyMyHold[5])
		{
			System.out.println("nhan thuong " + idSelect);
			GameCanvas.clearKeyHold();
		}
		if (GameCanvas.keyMyHold[13])
		{
			backTab();
			GameCanvas.game.Show();
			GameCanvas.clearKeyHold();
		}
		// In touch mode with nothing selected, the first direction key only selects slot 0 and is
		// consumed.
		if (GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[8] || GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6])
		{
			TabScreenNew.timeRepaint = 10;
			if (idSelect == -1)
			{
				GameCanvas.clearKeyHold();
				idSelect = 0;
				return;
			}
		}
		// While the popup text scrolls, up and down scroll it one text line at a time, clamped to
		// 0..cmxLim, instead of moving the selection.
		if (listContent != null)
		{
			if (GameCanvas.keyMyHold[2])
			{
				if (listContent.cmtoX > 0)
				{
					listContent.cmtoX -= GameCanvas.hText;
				} else
				{
					listContent.cmtoX = 0;
				}
				GameCanvas.clearKeyHold(2);
			} else if (GameCanvas.keyMyHold[8])
			{
				if (listContent.cmtoX < listContent.cmxLim)
				{
					listContent.cmtoX += GameCanvas.hText;
				} else
				{
					listContent.cmtoX = listContent.cmxLim;
				}
				GameCanvas.clearKeyHold(8);
			}
		} else
		{
			if (GameCanvas.keyMyHold[2])
			{
				// Up and down move by two, one row of the two-per-row layout; from slot 1 up gives
				// -1, clamped to slot 0.
				idSelect -= 2;
				if (idSelect < 0)
				{
					idSelect = 0;
				}
				TabScreenNew.timeRepaint = 10;

				GameCanvas.clearKeyHold(2);
			} else if (GameCanvas.keyMyHold[8])
			{
				TabScreenNew.timeRepaint = 10;
				idSelect += 2;
				if (idSelect > vecItem.size() - 1)
				{
					idSelect = vecItem.size() - 1;
				}
				GameCanvas.clearKeyHold(8);
			}
		}
		// Left and right step one slot, stopping at 0 and at the last item.
		if (GameCanvas.keyMyHold[4])
		{
			TabScreenNew.timeRepaint = 10;
			idSelect--;
			if (idSelect <= 0)
			{
				idSelect = 0;
			}
			GameCanvas.clearKeyHold(4);
		} else if (GameCanvas.keyMyHold[6])
		{
			TabScreenNew.timeRepaint = 10;
			if (idSelect < vecItem.size() - 1)
				idSelect++;
			GameCanvas.clearKeyHold(6);
		}

		if (idSelect >= 0)
		{
			idSelect = resetSelect(idSelect, MaxItem - 1, false);
			// On a real change the popup is dropped, its delay restarts, and the camera aims to
			// put the slot mid-view.
			if (idSelect != ts && idSelect >= 0 && idSelect <= vecItem.size() - 1)
			{
				listContent = null;
				cmdListBig();
				timePaintInfo = 0;
				MainScreen.cameraSub.moveCamera(0, XYpaint[idSelect][1] - yBegin - hblack / 2);
			}
			super.updatekey();
		} else
		{
			idSelect = -1;
		}
	}

	@Override
	public void setPaintInfo()
	{
		try
		{
			// With no valid selection the count is reset, so paint shows nothing.
			if (idSelect < vecItem.size() && idSelect != -1)
			{
				mContent = null;
				mSubContent = null;
				mPlusContent = null;
				if (idSelect < MaxItem && idSelect != -1)
				{
					Item s = (Item) vecItem.elementAt(idSelect);
					if (s == null)
					{
						mContent = null;
						mPlusContent = null;
						listContent = null;
					} else
					{
						name = s.itemName;
						mContent = s.mcontent;
						mcolor = s.mColor;
						mPlusContent = null;
						listContent = null;
						// With a side panel the text scrolls when its lines exceed the panel less
						// the command area: hText 12, 10 lines, hMaxContent 100, hcmd 20 gives a
						// range of 120 - 80 = 40.
						if (longwidth > 0)
						{
							int tam = mContent.length;
							if (GameCanvas.hText * tam > hMaxContent - hcmd)
								listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0,
										GameCanvas.hText * tam - (hMaxContent - hcmd));
							else
							{
								if (GameCanvas.isTouch)
								{
									listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent - hcmd, 0,
										0, 0);
								}
							}
							cmdListBig();
						} else
						{
							int xt = XYpaint[idSelect][0];
							// The popup is placed about 45 px left of the slot centre and kept
							// between 2 and GameCanvas.w - 130.
							xCon = xt - 45;
							// Example: a slot at x 30 gives -15, clamped to 2.
							if (xCon < 2)
							{
								xCon = 2;
							} else if (xCon + 130 > GameCanvas.w)
							{
								xCon = GameCanvas.w - 130;
							}
							wContent = 130;
							int yt = XYpaint[idSelect][1] - GameScreen_2.cameraSub.yCam;
							// A slot in the upper half of the view gets the popup below it;
							// otherwise the popup sits above, sized as the text lines plus one
							// title line.
							if (yt < yBegin + hblack / 2)
							{
								yCon = yt + sizeKill + 2 + GameScreen_2.cameraSub.yCam;
							} else
							{
								yCon = yt + 1 - GameCanvas.hText * (mContent.length + 1) - sizeKill / 2 + GameScreen_2.cameraSub.yCam;
							}
							// The popup is then pulled up if it would cross the command bar, and
							// never above the camera top.
							if (yCon - GameScreen_2.cameraSub.yCam +  (mContent.length + 1) * GameCanvas.hText + 8 >
								GameCanvas.h - GameCanvas.hCommand)
							{
								yCon = GameCanvas.h - GameCanvas.hCommand - ((mContent.length + 1) * GameCanvas.hText + 8 - GameScreen_2.cameraSub.yCam);
							}
							if(yCon < GameScreen_2.cameraSub.yCam) yCon = GameScreen_2.cameraSub.yCam;
							int tam = mContent.length;
							if (GameCanvas.hText * tam > hMaxContent)
								listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0, 0,
										GameCanvas.hText * tam - hMaxContent);
						}
					}
				} else
				{
					timePaintInfo = 0;
				}
			} else
			{
				timePaintInfo = 0;
			}
		} catch (Exception e)
		{}
	}
	@Override
	public void updatePointer()
	{
		boolean ismove = false;
		// A press inside the scrolling popup scrolls only the popup and blocks slot selection and
		// list scrolling.
		if (listContent != null && GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH))
		{
			listContent.update_Pos_UP_DOWN();
			ismove = true;
		}
		if(GameCanvas.isTouch && !ismove)
		{
			list.update_Pos_UP_DOWN();
			// The touch list's scroll position drives the sub camera.
			MainScreen.cameraSub.yCam = list.cmx;
		}
		int i = 0;
		if (GameCanvas.isPointSelect(xBegin, yBegin, wblack, hblack) && !ismove)
		{
			while (i < XYpaint.length)
			{
				// Hit box is the slot cell grown by 2 px on each side, shifted by the camera.
				if (GameCanvas.isPoint(XYpaint[i][0] - sizeKill / 2 - 2, XYpaint[i][1] - 2 - MainScreen.cameraSub.yCam, sizeKill + 4, sizeKill + 4))
				{
					// The first tap selects a slot; a second tap on the same slot, with no side
					// panel, opens the menu holding the receive command.
					if (i != idSelect)
					{
						listContent = null;
						idSelect = i;
						timePaintInfo = 0;
					} else if (longwidth == 0)
					{
						if (idSelect == -1) {
							return;
						}
						mVector vecmenu2 = doMenu();
						if (vecmenu2 != null && vecmenu2.size() > 0)
							GameCanvas.menu2.startAt(vecmenu2, 2, T.kynang, false, null);
					}
					GameCanvas.isPointerSelect = false;
					cmdListBig();
					break;
				}
				i++;
			}
			if (longwidth == 0)
			{
				timePaintInfo = 0;
			}
			GameCanvas.isPointerSelect = false;
		}
		if (vecListCmd != null && timePaintInfo > timeRequest)
		{
			for (i = 0; i < vecListCmd.size(); i++)
			{
				iCommand cmd = (iCommand) vecListCmd.elementAt(i);
				cmd.updatePointer();
			}
		}
		super.updatePointer();
	}
	public mVector doMenu()
	{
		mVector menu = new mVector("TabSkillsNew menu2");
		menu.addElement(cmdNhanthuong);
		// Commands go two per row: one command gives (1+1)/2 = 1 button row.
		hcmd = (menu.size() + 1) / 2 * iCommand.hButtonCmd;
		return menu;
	}
	public void cmdListBig()
	{
		// Popup command buttons are built only on touch screens with a side panel.
		if (longwidth > 0 && GameCanvas.isTouch) {
			if (idSelect >= 0) {
				vecListCmd = doMenu();
				setPosCmd(vecListCmd);
			}
		}
	}
}
