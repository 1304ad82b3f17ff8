/*
 * Turns each server message into client state, with one public handler per message and most of
 * them passing to a shared static reader. Every reader takes values in a fixed order from the
 * message's single input stream, so the order of the num and str calls is the wire layout. Map
 * objects live in GameScreen_2.vecObj with Player.me at index 0, and inventories live in
 * MainItem's vectors. Names that a payload leaves empty come from the template table that the
 * template messages fill. A read past the end gives 0 or an empty string rather than an exception,
 * so a short payload leaves defaults.
 */
package Main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import BraviVik.MainDialog;

import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Model.AvMain;
import Model.CRes;

import com.fensadex.knightandmagic.TemMidlet;

import java.util.Hashtable;

import net.Message;

/**
 * The readers of the server's messages. Every number is an int and every text a UTF string; an
 * object is id, template, name (empty: the template's), x, y, hp, max hp; an item is id, icon,
 * name (empty: the template's), then its lines as count, (text, colour) pairs.
 */
public class ReadMessenge {

	/** Names from the template tables, by "kind:id": 1 monsters, 3 items, 4 monster skills. */
	public static Hashtable<String, String> template = new Hashtable<>();

	/**
	 * Any failure, running out of data included, gives an empty string, and later reads on the
	 * same stream fail the same way.
	 */
	static String str(Message m) {
		try {
			return m.reader().readUTF();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Reads four bytes big-endian, as DataInputStream does; a failed read gives 0, which every
	 * counted reader treats as nothing.
	 */
	static int num(Message m) {
		try {
			return m.reader().readInt();
		} catch (Exception e) {
			return 0;
		}
	}

	static String[] strs(Message m) {
		// A negative count is clamped, so -3 gives an empty array.
		String[] s = new String[Math.max(0, num(m))];
		for (int i = 0; i < s.length; i++)
			s[i] = str(m);
		return s;
	}

	static byte[] bytes(Message m) {
		// If fewer bytes remain than the length says, readFully fails, the error is dropped and
		// the array keeps zeros past what was read.
		byte[] b = new byte[Math.max(0, num(m))];
		try {
			m.reader().readFully(b);
		} catch (Exception e) {
		}
		return b;
	}

	static String name(int kind, int tem, String name) {
		// The key is kind:tem, so kind 1 and template 4 give "1:4"; with nothing stored the result
		// is # and the id, such as "#9". A non-empty name from the server always wins.
		return name.isEmpty() ? template.getOrDefault(kind + ":" + tem, "#" + tem) : name;
	}

	static void dialog(Message m) {
		GameCanvas.startOKDlg(str(m));
	}

	/** The object with the id read, or a detached one when the map has none. */
	static MainObject get(Message m) {
		// The id is always the first value read, so callers call get before reading anything else
		// of the object. An unknown id gets a fresh object that is never added to the map, so
		// writes to it go nowhere; that is how updates for absent ids change nothing.
		int id = num(m);
		for (int i = 0; i < GameScreen_2.vecObj.size(); i++) {
			MainObject o = (MainObject) GameScreen_2.vecObj.elementAt(i);
			if (o.id == id)
				return o;
		}
		MainObject o = new MainObject();
		o.id = id;
		return o;
	}

	/** Adds or updates an object of the map. */
	static MainObject obj(Message m, int type) {
		MainObject o = get(m);
		// Because get may return a detached object, it is added exactly once, and an id already on
		// the map is updated in place rather than duplicated.
		if (!GameScreen_2.vecObj.contains(o))
			GameScreen_2.vecObj.addElement(o);
		// The type also picks the template kind for the name: types 1 and 3 find names, while
		// types 0 and 2 have no table here and show #template when the name is empty.
		o.type = type;
		o.tem = num(m);
		o.name = name(type, o.tem, str(m));
		o.x = num(m);
		o.y = num(m);
		o.hp = num(m);
		o.maxHp = num(m);
		return o;
	}

	/**
	 * Java evaluates get(m) before num(m), so the id is read before the new hp, as the layout
	 * needs.
	 */
	static void hurt(Message m) {
		get(m).hp = num(m);
	}

	static void remove(Message m) {
		// removeElement on a detached object finds nothing, so removing an unknown id leaves the
		// map as it was.
		GameScreen_2.vecObj.removeElement(get(m));
	}

	static void eff(Message m) {
		MainObject o = get(m);
		o.eff = num(m);
		// The duration becomes an absolute end time: 3000 read at clock t gives timeEff t+3000.
		o.timeEff = System.currentTimeMillis() + num(m);
	}

	static void clearMap() {
		GameScreen_2.vecObj.removeAllElements();
		// Player.me goes back at index 0 after every clear, which is why other objects start at
		// index 1.
		GameScreen_2.vecObj.addElement(Player.me);
	}

	static void lines(Item it, Message m) {
		int n = Math.max(0, num(m));
		// Both arrays are replaced, never appended to; mcontent[i] and mColor[i] describe the same
		// line, and a count of zero or less leaves both empty.
		it.mcontent = new String[n];
		it.mColor = new int[n];
		for (int i = 0; i < n; i++) {
			it.mcontent[i] = str(m);
			it.mColor[i] = num(m);
		}
	}

	static Item item(Message m) {
		Item it = new Item();
		it.id = num(m);
		it.icon = num(m);
		// The icon doubles as the template id, so icon 8 with an empty name takes the name stored
		// under 3:8.
		it.itemName = name(3, it.icon, str(m));
		lines(it, m);
		return it;
	}

	static mVector items(Message m) {
		mVector v = new mVector("items");
		// Counting down means a count of 0 or less gives an empty vector.
		for (int n = num(m); n > 0; n--)
			v.addElement(item(m));
		return v;
	}

	static int indexItem(int id) {
		// Only the inventory is searched, by item id.
		for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++)
			if (((Item) MainItem.VecInvetoryPlayer.elementAt(i)).id == id)
				return i;
		return -1;
	}

	/** An item of the inventory replaced by its new form. */
	static void replace(Message m) {
		// The whole item is read before the lookup, so the stream is used up even when the id is
		// absent and the item is dropped. Worn, chest and pet vectors are never searched.
		Item it = item(m);
		int i = indexItem(it.id);
		if (i >= 0)
			MainItem.VecInvetoryPlayer.setElementAt(it, i);
	}

	static void tems(Message m, int kind) {
		// Each pair is id then name; the key is built from the id before the name is read, and a
		// repeated id overwrites the earlier name.
		for (int n = num(m); n > 0; n--)
			template.put(kind + ":" + num(m), str(m));
	}

	static void saveFile(Message m) {
		TemMidlet.saveRMS(str(m), bytes(m));
	}

	static void image(Message m) {
		int id = num(m);
		byte[] b = bytes(m);
		// BitmapFactory returns null for bytes it cannot decode, so a bad image stores nothing and
		// AvMain.icon keeps using the asset icon; a good one replaces any earlier image with that
		// id.
		Bitmap img = BitmapFactory.decodeByteArray(b, 0, b.length);
		if (img != null)
			AvMain.imgServer.put(id, img);
	}

	/**
	 * This and every handler down to update_Status_Area read one string and show it in an OK
	 * dialog; anything after that string is ignored.
	 */
	public void Register(Message m) {
		dialog(m);
	}

	public void Login_Fail(Message m) {
		dialog(m);
	}

	public void lastlogout(Message m) {
		dialog(m);
	}

	public void Dialog_server(Message m) {
		dialog(m);
	}

	public void chat_npc(Message m) {
		dialog(m);
	}

	public void Thach_Dau(Message m) {
		dialog(m);
	}

	public void ThachDau(Message m) {
		dialog(m);
	}

	public void Friend(Message m) {
		dialog(m);
	}

	public void Party(Message m) {
		dialog(m);
	}

	public void Clan(Message m) {
		dialog(m);
	}

	public void Buy_Sell(Message m) {
		dialog(m);
	}

	public void StoreInfo(Message m) {
		dialog(m);
	}

	public void MiNuongInfo(Message m) {
		dialog(m);
	}

	public void infoclanChiemthanh(Message m) {
		dialog(m);
	}

	public void onHopRac(Message m) {
		dialog(m);
	}

	public void UpdateInfoArena(Message m) {
		dialog(m);
	}

	public void onReceiveInfoQuest(Message m) {
		dialog(m);
	}

	public void InfoEasyFromServer(Message m) {
		dialog(m);
	}

	public void receiveLotteryReward(Message m) {
		dialog(m);
	}

	public void Open_Box(Message m) {
		dialog(m);
	}

	public void List_Pk(Message m) {
		dialog(m);
	}

	public void update_Status_Area(Message m) {
		dialog(m);
	}

	public void Dialog_More_server(Message m) {
		// The lines are joined with newlines into one dialog.
		GameCanvas.startOKDlg(String.join("\n", strs(m)));
	}

	public void List_Server(Message m) {
		GameCanvas.startOKDlg(String.join("\n", strs(m)));
	}

	public void Help_From_Server(Message m) {
		GameCanvas.helpDialog = new MainDialog(str(m), 0);
	}

	public void Login_Ok(Message m) {
		GameCanvas.end_Dialog();
		GameCanvas.selectChar.Show();
	}

	public void listChar(Message m) {
		mVector v = new mVector("listChar");
		// Each character is id, name, level, which is not the full object layout; the new vector
		// replaces the old list.
		for (int n = num(m); n > 0; n--) {
			MainObject o = new MainObject();
			o.id = num(m);
			o.name = str(m);
			o.level = num(m);
			v.addElement(o);
		}
		GameCanvas.selectChar.listChar = v;
		GameCanvas.selectChar.Show();
	}

	/** The player: an object, then its level. */
	public void mainCharInfo(Message m) {
		// The player is read as type 0 and placed on the map like any object, and its level
		// follows the object values.
		Player.me = obj(m, 0);
		Player.me.level = num(m);
		GameCanvas.game.Show();
	}

	public void changeMap(Message m) {
		// Player.me must already be set, since the position is written to it.
		GameScreen_2.mapName = str(m);
		clearMap();
		Player.me.x = num(m);
		Player.me.y = num(m);
	}

	public void changeArea(Message m) {
		GameScreen_2.area = num(m);
		clearMap();
	}

	public void name_server(Message m) {
		GameScreen_2.nameServer = str(m);
	}

	public void writeUserAccountInfoToRMS(Message m) {
		// The whole payload is stored raw; the loader reads it back as two UTF strings for the
		// user and password fields.
		TemMidlet.saveRMS(CRes.ACC, m.data);
	}

	public void InfoServer_Download(Message m) {
		TemMidlet.openUrl(str(m));
	}

	public void nap_tien(Message m) {
		GameCanvas.menu2.startAt(GameScreen_2.cmds(TemMidlet.google_listGems, 2), 0, str(m), false, null);
	}

	public void Dynamic_Menu(Message m) {
		GameScreen_2.idMenu = num(m);
		// The title is read into a local first: as an inline argument it would be evaluated after
		// strs and so be read out of order.
		String title = str(m);
		GameCanvas.menu2.startAt(GameScreen_2.cmds(strs(m), 3), 0, title, false, null);
	}

	public void chatTab(Message m) {
		// The first string is the name a reply goes to, as ChatTest shows with Elder.
		GameCanvas.msgchat.addChat(str(m), str(m));
	}

	public void charInfo(Message m) {
		// The type argument tags the object: 0 for characters, 1 monsters, 2 NPCs, 3 from
		// ItemDrop.
		obj(m, 0);
	}

	public void other_player_info(Message m) {
		obj(m, 0);
	}

	public void monsterInfo(Message m) {
		obj(m, 1);
	}

	public void npcInfo(Message m) {
		obj(m, 2);
	}

	public void newNPCInfo(Message m) {
		obj(m, 2);
	}

	public void npcBig(Message m) {
		obj(m, 2);
	}

	public void npcServer(Message m) {
		obj(m, 2);
	}

	public void ItemDrop(Message m) {
		obj(m, 3);
	}

	public void objectMove(Message m) {
		// An unknown id moves a detached object, so the map is unchanged.
		MainObject o = get(m);
		o.x = num(m);
		o.y = num(m);
	}

	public void playerExit(Message m) {
		remove(m);
	}

	public void remove_Actor(Message m) {
		remove(m);
	}

	public void GetItemMap(Message m) {
		remove(m);
	}

	/**
	 * The hp drops to 0 but the object stays on the map.
	 */
	public void dieMonster(Message m) {
		get(m).hp = 0;
	}

	public void diePlayer(Message m) {
		get(m).hp = 0;
	}

	/** Target id, its hp left. */
	public void firePK(Message m) {
		hurt(m);
	}

	public void fireMonster(Message m) {
		hurt(m);
	}

	public void petAttack(Message m) {
		hurt(m);
	}

	public void monsterDetonate(Message m) {
		hurt(m);
	}

	public void updateHpNPC(Message m) {
		hurt(m);
	}

	/** Monster id and skill id (the monster calls the skill out), then target id and its hp left. */
	public void monsterFire(Message m) {
		get(m).chat = name(4, num(m), "");
		// The monster's chat is the kind-4 template name, or # and the skill id when none is
		// stored; hurt then reads the target id and its hp.
		hurt(m);
	}

	/**
	 * Object id, then its new typePk.
	 */
	public void pk(Message m) {
		get(m).typePk = num(m);
	}

	public void chatPopup(Message m) {
		MainObject o = get(m);
		o.chat = str(m);
		// lastChat uses the object's current name, so a monster named from a template shows as
		// "Slime: boo".
		GameScreen_2.lastChat = o.name + ": " + o.chat;
	}

	/** Object id, effect id, duration in ms. */
	public void Buff(Message m) {
		eff(m);
	}

	public void eff_plus_time(Message m) {
		eff(m);
	}

	public void Num_Eff(Message m) {
		eff(m);
	}

	public void EffFormServer(Message m) {
		eff(m);
	}

	public void useItemArena(Message m) {
		eff(m);
	}

	public void EffWeather(Message m) {
		GameScreen_2.weather = num(m);
		// Made absolute the same way as eff does for objects.
		GameScreen_2.timeWeather = System.currentTimeMillis() + num(m);
	}

	public void onFillRec_Time(Message m) {
		GameScreen_2.barText = str(m);
		// barStart records the moment the text arrived, so the bar's duration is measured from
		// here.
		GameScreen_2.barStart = System.currentTimeMillis();
		GameScreen_2.barTime = num(m);
	}

	public void Set_XP(Message m) {
		Player.xp = num(m);
	}

	public void Level_Up(Message m) {
		Player.me.level = num(m);
	}

	public void x2_Xp(Message m) {
		Player.x2 = num(m);
	}

	public void suckhoe(Message m) {
		Player.suckhoe = num(m);
	}

	public void updateMarkKiller(Message m) {
		Player.markKiller = num(m);
	}

	public void use_Potion(Message m) {
		// The hp goes to Player.me and the mp to the static Player.mp.
		Player.me.hp = num(m);
		Player.mp = num(m);
	}

	/** Object id, size of what it rides (0 none). */
	public void useMount(Message m) {
		get(m).mount = num(m);
	}

	public void useShip(Message m) {
		// Same layout as useMount.
		useMount(m);
	}

	public void Skill_List(Message m) {
		Player.diemKyNang = num(m);
		// Skill points come first, then a counted list of skill names.
		Player.skills = strs(m);
	}

	public void charInventory(Message m) {
		// Each of these four replaces its vector wholesale.
		MainItem.VecInvetoryPlayer = items(m);
	}

	public void charWearing(Message m) {
		MainItem.VecWearing = items(m);
	}

	public void CharChest(Message m) {
		MainItem.VecChest = items(m);
	}

	public void UpdatePetContainer(Message m) {
		MainItem.VecPet = items(m);
	}

	/** Item id, then its lines. */
	public void Item_More_Info(Message m) {
		int i = indexItem(num(m));
		// An id missing from the inventory still has its lines read, into a throwaway Item, so the
		// stream is used up the same way.
		lines(i >= 0 ? (Item) MainItem.VecInvetoryPlayer.elementAt(i) : new Item(), m);
	}

	public void ReplacePlusItem(Message m) {
		replace(m);
	}

	public void Rebuild_Item(Message m) {
		replace(m);
	}

	public void Rebuild_Wing(Message m) {
		replace(m);
	}

	public void khamNgoc(Message m) {
		replace(m);
	}

	/** count, then (id, name) pairs. */
	public void itemTemplate(Message m) {
		// The handler fixes the kind: 3 for these three, 1 for monsters, 4 for monster skills.
		tems(m, 3);
	}

	public void get_Item_Tem(Message m) {
		tems(m, 3);
	}

	public void Material_Template(Message m) {
		tems(m, 3);
	}

	public void catalogyMonster(Message m) {
		tems(m, 1);
	}

	public void monsterSkillInfo(Message m) {
		tems(m, 4);
	}

	public void Save_RMS_Server(Message m) {
		saveFile(m);
	}

	public void UpdateDataAndroid(Message m) {
		saveFile(m);
	}

	public void delete_rms(Message m) {
		// delRMS spares the account file, as CRes.CheckDelRMS decides.
		TemMidlet.delRMS();
	}

	/** The data version: a new one deletes the saved data and is kept. */
	public void SoSanhDataAndroid(Message m) {
		byte[] v = str(m).getBytes();
		// When no version is saved, loadRMS gives null and Arrays.equals is false, so the first
		// version always clears saved data once.
		if (!java.util.Arrays.equals(v, TemMidlet.loadRMS("ver"))) {
			TemMidlet.delRMS();
			TemMidlet.saveRMS("ver", v);
		}
	}

	/** Image id, then its bytes. */
	public void loadImage(Message m) {
		image(m);
	}

	public void loadImageDataCharPart(Message m) {
		image(m);
	}

	public void loadImageDataAutoEff(Message m) {
		image(m);
	}
}
