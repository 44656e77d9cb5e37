/*
 * Parses the wallet settings reply, a JSON object whose data array holds the settings, into
 * WalletActivity fields and then updates the wallet screen from them. Most values are decrypted by
 * CryptoHelper before being stored; the minimum withdrawal is used as sent. After the fields are
 * set, the minimum label, three deposit texts and the withdraw button are updated from those
 * fields. Each caught checked exception is only printed, leaving the screen as far as the loop
 * got.
 */
package app.ludo;

import android.widget.TextView;

import com.android.volley.Response;
import com.app.esayludo.CryptoHelper;
import com.app.esayludo.R;
import com.app.esayludo.WalletActivity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WalletDataListener implements Response.Listener {

    public final WalletActivity activity;

    public WalletDataListener(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override
    public final void onResponse(Object obj) {

        try {
            // A non-JSON reply or a missing data key throws JSONException here, and nothing is
            // updated.
            JSONArray jsonArray = new JSONObject((String) obj).getJSONArray("data");
            // With several elements, each pass overwrites the same fields and views, so the last
            // element wins.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Every value except "Minimum" passes through CryptoHelper.decrypt, which can throw the cipher
                // exceptions caught below; one failure stops the rest of the loop.
                this.activity.withdrawState = CryptoHelper.decrypt(jsonObject.getString("Withdraw"));
                this.activity.minimumWithdraw = jsonObject.getString("Minimum");
                this.activity.bkashDeposit = CryptoHelper.decrypt(jsonObject.getString("Bkash"));
                // Fields assigned before a failing decrypt keep their new values. For example, a
                // bad Nagad value leaves withdrawState, minimumWithdraw and bkashDeposit set, but
                // no views are changed for that element.
                this.activity.nagadDeposit = CryptoHelper.decrypt(jsonObject.getString("Nagad"));
                this.activity.rocketDeposit = CryptoHelper.decrypt(jsonObject.getString("Rocket"));
                this.activity.addMoneyLink = CryptoHelper.decrypt(jsonObject.getString("Add_Money"));
                this.activity.adminLink = CryptoHelper.decrypt(jsonObject.getString("Admin_Link"));
                this.activity.matchJoinVideoLink = CryptoHelper.decrypt(jsonObject.getString("Match_Join_Video"));
                this.activity.ludoMatchLink = CryptoHelper.decrypt(jsonObject.getString("Ludo_Match"));
                TextView textView = (TextView) this.activity.findViewById(R.id.mintxt);
                // The label is 'Minimum withdraw ', the char with code 2547, a space and the raw
                // Minimum string, e.g. '500' makes it end in ' 500'.
                StringBuilder sb = new StringBuilder();
                sb.append("Minimum withdraw ");
                char c = 2547;
                sb.append(c);
                sb.append(" ");
                sb.append(this.activity.minimumWithdraw);
                textView.setText(sb.toString());
                this.activity.bkashText.setText(this.activity.bkashDeposit);
                this.activity.nagadText.setText(this.activity.nagadDeposit);
                this.activity.rocketText.setText(this.activity.rocketDeposit);
                // Only the exact decrypted value 'OF' disables withdrawing; any other value
                // enables the button.
                if (this.activity.withdrawState.equals("OF")) {
                    this.activity.wdrawbtn.setClickable(false);
                    this.activity.wdrawbtn.setText("Withraw OFF");
                } else {
                    this.activity.wdrawbtn.setClickable(true);
                    this.activity.wdrawbtn.setText("Withdraw");
                }
            }
        } catch (InvalidAlgorithmParameterException e1) {
            e1.printStackTrace();
        } catch (InvalidKeyException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (BadPaddingException e1) {
            e1.printStackTrace();
        } catch (IllegalBlockSizeException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e1) {
            e1.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
