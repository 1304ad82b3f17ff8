/*
 * Receives connection events and incoming messages from the network layer, and dispatches each
 * Message by its numeric command code. Connect success and failure go to a replaceable
 * GlobalLogicHandler instance, while disconnect goes to a static method of that class. onMessage
 * sends most commands to a matching reader method on GameCanvas.readMessenge, which parses the
 * message. Login success may also pass the message to TemMidlet, and two codes go only to
 * TemMidlet. Codes with no case are ignored.
 */
package netcommand.global;

import CLib.mSystem;

import Main.GameCanvas;

import com.fensadex.knightandmagic.TemMidlet;

import net.IMessageHandler;
import net.Message;

import netcommand.Cmd_Message;
import netcommand.IMiniGameMsgHandler;

public class GlobalMessageHandler extends Cmd_Message implements
		IMessageHandler {
	public static GlobalMessageHandler me;
	/**
	 * Creates the shared handler on first use; me is public, so other code can also replace it
	 * directly.
	 */
	public static GlobalMessageHandler gI() {
		if (me == null)
			me = new GlobalMessageHandler();
		return me;
	}
	public IMiniGameMsgHandler miniGameMessageHandler;

	/**
	 * Starts with a fresh handler so the connect callbacks have a target before
	 * setGameLogicHandler is called.
	 */
	public GlobalLogicHandler globalLogicHandler = new GlobalLogicHandler();

	/**
	 * Affects only connect OK and connect failure; disconnect uses a static call and ignores this
	 * instance.
	 */
	public void setGameLogicHandler(GlobalLogicHandler handler) {
		this.globalLogicHandler = handler;
	}

	public void onConnectOK() {
		globalLogicHandler.onConnectOK();
	}

	public void onConnectionFail() {
		this.globalLogicHandler.onConnectFail();
	}

	public void onDisconnected() {
		GlobalLogicHandler.onDisconnect();
	}

	public void onMessage(Message msg) {
		// Cases are matched by value, so their order in the switch has no effect; positive and
		// negative codes are both in use.
		switch (msg.command) {

		case 39:
			GameCanvas.readMessenge.Register(msg);
			break;
		case 1:
			// Login_Ok always runs first; TemMidlet.handleAllMessage then gets the same message
			// only when the condition below holds.
			GameCanvas.readMessenge.Login_Ok(msg);
			// With currentIAPStore equal to 2 the message is passed on whatever isIpAppstore
			// returns; with any other store value, isIpAppstore alone decides.
			if (TemMidlet.currentIAPStore == 2 ||
					mSystem.isIpAppstore())
			{
				TemMidlet.handleAllMessage(msg);
			}
			break;
		case 2:
			GameCanvas.readMessenge.Login_Fail(msg);
			break;
		case 3:
			GameCanvas.readMessenge.mainCharInfo(msg);
			break;
		case 4:
			GameCanvas.readMessenge.objectMove(msg);
			break;
		case 5:
			GameCanvas.readMessenge.charInfo(msg);
			break;
		case 6:
			GameCanvas.readMessenge.firePK(msg);
			break;
		case 7:
			GameCanvas.readMessenge.monsterInfo(msg);
			break;
		case 8:
			GameCanvas.readMessenge.playerExit(msg);
			break;
		case 9:
			GameCanvas.readMessenge.fireMonster(msg);
			break;
		case 10:
			GameCanvas.readMessenge.monsterFire(msg);
			break;
		case 12:
			GameCanvas.readMessenge.changeMap(msg);
			break;
		case 13:
			GameCanvas.readMessenge.listChar(msg);
			break;
		case 15:
			GameCanvas.readMessenge.charWearing(msg);
			break;
		case 16:
			GameCanvas.readMessenge.charInventory(msg);
			break;
		case 26:
			GameCanvas.readMessenge.catalogyMonster(msg);
			break;
		case 23:
			GameCanvas.readMessenge.npcInfo(msg);
			break;
		case 17:
			GameCanvas.readMessenge.dieMonster(msg);
			break;
		case 20:
			GameCanvas.readMessenge.GetItemMap(msg);
			break;
		case 21:
			GameCanvas.readMessenge.Item_More_Info(msg);
			break;
		case 19:
			GameCanvas.readMessenge.ItemDrop(msg);
			break;
		case 31:
			GameCanvas.readMessenge.writeUserAccountInfoToRMS(msg);
			break;
		case 25:
			GameCanvas.readMessenge.itemTemplate(msg);
			break;
		case 27:
			GameCanvas.readMessenge.chatPopup(msg);
			break;
		case 44:
			GameCanvas.readMessenge.UpdatePetContainer(msg);
			break;
		case 37:
			GameCanvas.readMessenge.InfoServer_Download(msg);
			break;
		case 41:
			GameCanvas.readMessenge.diePlayer(msg);
			break;
		case 42:
			GameCanvas.readMessenge.pk(msg);
			break;
		case 49:
			GameCanvas.readMessenge.other_player_info(msg);
			break;
		case 34:
			GameCanvas.readMessenge.chatTab(msg);
			break;
		case 40:
			GameCanvas.readMessenge.Buff(msg);
			break;
		case 32:
			GameCanvas.readMessenge.use_Potion(msg);
			break;
		case 29:
			GameCanvas.readMessenge.Skill_List(msg);
			break;
		case 30:
			GameCanvas.readMessenge.Set_XP(msg);
			break;
		case 33:
			GameCanvas.readMessenge.Level_Up(msg);
			break;
		case 86:
			GameCanvas.readMessenge.monsterSkillInfo(msg);
			break;
		case 35:
			GameCanvas.readMessenge.Friend(msg);
			break;
		case 36:
			GameCanvas.readMessenge.Buy_Sell(msg);
			break;
		case 28:
			GameCanvas.readMessenge.get_Item_Tem(msg);
			break;
		case 48:
			GameCanvas.readMessenge.Party(msg);
			break;
		case 50:
			GameCanvas.readMessenge.eff_plus_time(msg);
			break;
		case 51:
			GameCanvas.readMessenge.changeArea(msg);
			break;
		case 52:
			GameCanvas.readMessenge.onReceiveInfoQuest(msg);
			break;
		case 53:
			GameCanvas.readMessenge.InfoEasyFromServer(msg);
			break;
		case 54:
			GameCanvas.readMessenge.update_Status_Area(msg);
			break;
		case 55:
			GameCanvas.readMessenge.Save_RMS_Server(msg);
			break;
		case 56:
			GameCanvas.readMessenge.List_Server(msg);
			break;
		case 57:
			GameCanvas.readMessenge.List_Pk(msg);
			break;
		case 59:
			GameCanvas.readMessenge.suckhoe(msg);
			break;
		case 60:
			GameCanvas.readMessenge.chat_npc(msg);
			break;
		case 61:
			GameCanvas.readMessenge.name_server(msg);
			break;
		case 62:
			GameCanvas.readMessenge.x2_Xp(msg);
			break;
		case 63:
			GameCanvas.readMessenge.delete_rms(msg);
			break;
		case 64:
			GameCanvas.readMessenge.Help_From_Server(msg);
			break;
		case 65:
			GameCanvas.readMessenge.CharChest(msg);
			break;
		case 67:
			GameCanvas.readMessenge.Rebuild_Item(msg);
			break;
		case 68:
			GameCanvas.readMessenge.Thach_Dau(msg);
			break;
		case 69:
			GameCanvas.readMessenge.Clan(msg);
			break;
		case 70:
			GameCanvas.readMessenge.updateHpNPC(msg);
			break;
		case 73:
			GameCanvas.readMessenge.ReplacePlusItem(msg);
			break;
		case 74:
			GameCanvas.readMessenge.Num_Eff(msg);
			break;
		case 75:
			GameCanvas.readMessenge.EffFormServer(msg);
			break;
		case 76:
			GameCanvas.readMessenge.EffWeather(msg);
			break;
		case 77:
			GameCanvas.readMessenge.Rebuild_Wing(msg);
			break;
		case 84:
			GameCanvas.readMessenge.petAttack(msg);
			break;
		case 85:
			GameCanvas.readMessenge.monsterDetonate(msg);
			break;
		case 78:
			GameCanvas.readMessenge.Open_Box(msg);
			break;
		// Codes -90 and 90 fall through to the same remove_Actor reader.
		case -90:
		case 90:
			GameCanvas.readMessenge.remove_Actor(msg);
			break;
		// Only logs a line; the message body is not read.
		case -93: //NAP WINPHONE
			mSystem.println("--Nap winphone ");
			break;
		case -92:
			GameCanvas.readMessenge.useItemArena(msg);
			break;
		case -91:
			GameCanvas.readMessenge.receiveLotteryReward(msg);
			break;
		case -94:
			GameCanvas.readMessenge.UpdateInfoArena(msg);
			break;
		case -95:
			GameCanvas.readMessenge.updateMarkKiller(msg);
			break;
		case -96:
			GameCanvas.readMessenge.npcServer(msg);
			break;
		case -97:
			GameCanvas.readMessenge.useMount(msg);
			break;
		case -98:
			GameCanvas.readMessenge.useShip(msg);
			break;
		case -99:
			GameCanvas.readMessenge.lastlogout(msg);
			break;
		case -100:
			GameCanvas.readMessenge.khamNgoc(msg);
			break;
		case -101:
			GameCanvas.readMessenge.ThachDau(msg);
			break;
		case -102:
			GameCanvas.readMessenge.StoreInfo(msg);
			break;
		case -103:
			GameCanvas.readMessenge.MiNuongInfo(msg);
			break;
		case -104:
			GameCanvas.readMessenge.infoclanChiemthanh(msg);
			break;
		case -105:
			GameCanvas.readMessenge.onHopRac(msg);
			break;
		case -106 :
			GameCanvas.readMessenge.Material_Template(msg);
			break;
		case -108:
			GameCanvas.readMessenge.onFillRec_Time(msg);
			break;
		// Codes -32, -31 and -30 go to the server dialog and dynamic menu readers.
		case -32 :
			GameCanvas.readMessenge.Dialog_server(msg);
			break;
			case -31:
			GameCanvas.readMessenge.Dialog_More_server(msg);
				break;
		
		case -30:
			GameCanvas.readMessenge.Dynamic_Menu(msg);
			break;
		// Codes -51, -52 and -49 go to the image and image-data readers.
		case -51:
			GameCanvas.readMessenge.loadImage(msg);
			break;
		case -52:
			GameCanvas.readMessenge.loadImageDataCharPart(msg);
			break;
		case -44:
			GameCanvas.readMessenge.newNPCInfo(msg);
			break;
		case -50:
			GameCanvas.readMessenge.npcBig(msg);
			break;
		case -49:
			GameCanvas.readMessenge.loadImageDataAutoEff(msg);
			break;

		case -53:
				GameCanvas.readMessenge.nap_tien(msg);
		break;
		case -54:
			GameCanvas.readMessenge.SoSanhDataAndroid(msg);
		break;
		case -57:
			GameCanvas.readMessenge.UpdateDataAndroid(msg);
		break;
		// Both codes go to TemMidlet.handleMessage instead of a readMessenge method.
		case -75:
		case -76:
			TemMidlet.handleMessage(msg);
		break;

		// Unlisted codes such as 11, 14, 18, 22 or 24 reach here and are dropped without any
		// reading or logging.
		default:
			break;
		}
	}

}
