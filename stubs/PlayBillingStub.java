/*
 * Holds owned purchases as JSON keyed by product id. A buy never yields a buy intent here, unlike
 * Play, which returns one on success. Purchase lists carry an empty signature list, where Play
 * gives one signature per purchase.
 */
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in of the Play billing service, not Google's: only a test binds it. It holds no purchase
 * until that test records one, so a buy is answered unpaid (canceled); a recorded product is
 * answered as owned, listed among the purchases, and consumed by its token.
 */
public class PlayBillingStub extends IInAppBillingService.Stub {
	/** product id to purchase data (JSON). */
	public final Map<String, String> owned = new ConcurrentHashMap<>();

	public void record(String productId, String token, String orderId) {
		owned.put(productId, "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\",\"orderId\":\"" + orderId
				+ "\",\"purchaseTime\":0,\"purchaseState\":0}");
	}

	static Bundle response(int code) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", code);
		return b;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
		return response(4);
	}

	/** 7: already owned, 1: canceled. */
	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
		return response(owned.containsKey(sku) ? 7 : 1);
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
		Bundle b = response(0);
		boolean inapp = "inapp".equals(type);
		b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(inapp ? owned.keySet() : List.of()));
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(inapp ? owned.values() : List.of()));
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
		return b;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String token) {
		return owned.values().removeIf(json -> json.contains("\"purchaseToken\":\"" + token + "\"")) ? 0 : 8;
	}

	@Override
	public int stub(int apiVersion, String packageName, String type) {
		return 0;
	}

	@Override
	public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type,
			String payload) {
		return response(3);
	}

	@Override
	public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extra) {
		return getBuyIntent(apiVersion, packageName, sku, type, payload);
	}

	@Override
	public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String token, Bundle extra) {
		return getPurchases(apiVersion, packageName, type, token);
	}

	@Override
	public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extra) {
		return 0;
	}
}
