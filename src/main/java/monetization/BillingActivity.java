/*
 * Connects to Play Billing on demand and turns an owned in-app product into the ads-disabled
 * setting. Both purchaseProduct and queryPurchases go through whenConnected, which runs their
 * store work only after a successful connection. Purchases from the buy flow and from a restore
 * query both end in onPurchasesUpdated, which saves the option and acknowledges the purchase.
 * billingClient must be set before any of these run.
 */
package monetization;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ellalio.roofcalcfree.SettingsActivity;

import java.util.Collections;
import java.util.List;

/**
 * Buys and restores the in-app products that switch the ads off, through Play Billing. The
 * subclass builds billingClient. Without a store to connect to, nothing is bought.
 */
public class BillingActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    protected BillingClient billingClient;

    /** Runs the task once the client is connected; drops it when the store can't be reached. */
    private void whenConnected(final Runnable task) {
        // A ready client runs the task at once on the calling thread; otherwise it runs later from
        // the setup callback.
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Any other response code drops the task; a later call starts a new connection
                // attempt.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) task.run();
            }

            // A lost connection is not restored here; the next whenConnected call sees isReady
            // false and connects again.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void purchaseProduct(final String sku) {
        whenConnected(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(sku))
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                        // Details are asked for the one requested sku as an in-app product; an
                        // error or an unknown sku yields no details, and the flow is not launched.
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                                || details == null || details.isEmpty()) return;
                        billingClient.launchBillingFlow(BillingActivity.this,
                                BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
                    }
                });
            }
        });
    }

    public void queryPurchases() {
        whenConnected(new Runnable() {
            @Override
            public void run() {
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                        // Owned purchases take the same path as fresh ones, so restoring also
                        // disables ads and acknowledges anything still unacknowledged.
                        onPurchasesUpdated(result, purchases);
                    }
                });
            }
        });
    }

    /** A bought product switches the ads off; it is acknowledged so that the store keeps it. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            // Pending and unspecified states are skipped, so ads stay on until a later update or
            // query reports PURCHASED.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            SettingsActivity.saveOption(this, SettingsActivity.AdsOption.DISABLE_ADS, true);
            if (!purchase.isAcknowledged()) {
                // The response is ignored; if acknowledging fails, the next query finds the
                // purchase unacknowledged and tries again.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult ack) {
                            }
                        });
            }
        }
    }
}
