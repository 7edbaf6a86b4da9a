package unnamed;

import android.util.Base64;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks a purchase-state message: its signature must verify with the app's public key and its
 * nonce must be one this process asked with. The sources hold no key for this older billing
 * path, so until one is set nothing verifies.
 */
public final class PurchaseVerifier {
    /** Base64 of the X.509 RSA public key; none in the sources. */
    static String publicKey;

    private static final SecureRandom random = new SecureRandom();
    private static final Set<Long> knownNonces = new HashSet<Long>();

    private PurchaseVerifier() {
    }

    public static synchronized long newNonce() {
        long nonce = random.nextLong();
        knownNonces.add(nonce);
        return nonce;
    }

    /** The orders of a message that verifies, or null. */
    public static ArrayList<VerifiedPurchase> verifyPurchase(String signedData, String signature) {
        if (signedData == null || signature == null || publicKey == null) return null;
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes("UTF-8"));
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) return null;

            JSONObject json = new JSONObject(signedData);
            synchronized (PurchaseVerifier.class) {
                if (!knownNonces.remove(json.optLong("nonce"))) return null;
            }
            JSONArray orders = json.optJSONArray("orders");
            ArrayList<VerifiedPurchase> purchases = new ArrayList<VerifiedPurchase>();
            for (int i = 0; orders != null && i < orders.length(); i++) {
                JSONObject o = orders.getJSONObject(i);
                purchases.add(new VerifiedPurchase(o.getInt("purchaseState"),
                        o.has("notificationId") ? o.getString("notificationId") : null,
                        o.getString("productId"), o.optString("orderId", ""),
                        o.getLong("purchaseTime"), o.optString("developerPayload", null)));
            }
            return purchases;
        } catch (JSONException e) {
            Log.w("PurchaseVerifier", "bad purchase data: " + e);
            return null;
        } catch (Exception e) {
            Log.w("PurchaseVerifier", "signature not verified: " + e);
            return null;
        }
    }
}
