/*
 * Wraps a Google Play in-app billing BillingProcessor behind a lazily created shared instance.
 * init must run first: it builds and initializes the processor, and the library's
 * onBillingInitialized callback sets readyToPurchase, which Purchase needs before it starts a
 * purchase. After a purchase, either onProductPurchased or notifyPurchase looks up the transaction
 * for the last requested product id and forwards its product id, purchase token and order id to
 * GlobalService. Result passes activity results to the processor, and Canel releases it.
 */
package inappPurchase;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fensadex.knightandmagic.TemMidlet;

import netcommand.global.GlobalService;

public class InapV3 implements BillingProcessor.IBillingHandler{
	Activity mActivity;
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID=null;
    private BillingProcessor bp;
    private boolean readyToPurchase = false;
    static InapV3 _instance;
    /**
     * Creates the shared object on the first call; later calls return that same object.
     */
    public static InapV3 instance()
    {
    		if(_instance == null) _instance = new InapV3();
    		return _instance;
    }
    public void init(Activity ac)
    {
    	mActivity = ac;
    	
    		// An unavailable service only shows a toast; the processor is still created and
    		// initialized below.
    		if (!BillingProcessor.isIabServiceAvailable(mActivity)) {
    		    showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
    		}
    		bp = new BillingProcessor(mActivity,LICENSE_KEY,this);
    		bp.initialize();

    }
    private void showToast(String message)
    {
    	Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }
    /**
     * Does nothing until onBillingInitialized has fired; the stored id is what the later
     * transaction lookups use.
     */
    public void Purchase(String productId)
    {
    	if(readyToPurchase)
    	{
    		this.productId = productId;
    		bp.purchase(mActivity, productId);
    	}
    }
    

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
        readyToPurchase = true;
    }
    /**
     * Last product id handed to Purchase; empty until a purchase starts.
     */
    String productId ="";
    @Override
    public void onProductPurchased(String purchasedId,
    		TransactionDetails details) {
    	// The lookup uses the stored productId, not purchasedId; nothing is sent when it returns
    	// null.
    	TransactionDetails Detail = bp.getPurchaseTransactionDetails(productId);
		if(Detail != null)
    	GlobalService.gI().doSendNewInapp(Detail.productId,Detail.purchaseToken,Detail.orderId);
	}

    @Override
    public void onPurchaseHistoryRestored() {
    }
    public void consumePurchase(String sku) {
        if (bp != null)
        bp.consumePurchase(sku);
    }
	/**
	 * Only RESULT_OK triggers the lookup and send; any exception is printed and dropped.
	 */
	public void notifyPurchase(int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK )
		{
			try {
	            TransactionDetails Detail = bp.getPurchaseTransactionDetails(productId);
	    		if(Detail != null)
					GlobalService.gI().doSendNewInapp(Detail.productId,Detail.purchaseToken,Detail.orderId);

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		
		}
	}

public void Canel() {
	if (bp != null)
	bp.release();
}
/**
 * bp is used without a null check, so init must have run; returns whether the processor handled
 * the result.
 */
public boolean Result(int requestCode, int resultCode, Intent data) {
	return bp.handleActivityResult(requestCode,resultCode,data);
}
 /**
  * Consumes each id in TemMidlet.google_productIds, skipping every id while bp is null.
  */
 public void handleAllPurchases() {
	 for (int i = 0 ; i< TemMidlet.google_productIds.length ; i++) {
	         if (bp != null)
		    bp.consumePurchase(TemMidlet.google_productIds[i]);
	      }
}
	
}
