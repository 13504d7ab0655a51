/*
 * Lets the user pick 10, 50 or 100 coins with image buttons and pays for that amount through
 * MMBilling. ImageButtonOnclick stores the chosen amount in price and updates the label. The
 * charge button then maps price to a pay code, sets MMBilling.toolName to the amount as text,
 * calls buyGood and closes the screen. price starts at 10, so charging without picking buys 10
 * coins.
 */
package cn.galmevex.game.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pay.mm.mmbilling.MMBilling;

public class ChargeActivity extends Activity {

    Button bt_charge = null;
    Button bt_cancel = null;
    TextView text_charge_select,text_charge_num;
    ImageButton imgtb_10,img_50,img_100;
    
    String[] selectInfo = new String[]{"10金","50金","100金"};
    ArrayAdapter<String> adapter;
    
    /**
     * Holds the selected coin amount; written only by ImageButtonOnclick and read by the charge
     * button.
     */
    int price = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_activity_layout);
		initView();
		initData();
	}
	
	public void initView(){
		text_charge_select = (TextView)findViewById(R.id.charge_text_select);
		bt_charge = (Button)findViewById(R.id.charge_bt_charge);
		text_charge_num = (TextView)findViewById(R.id.charge_text_num);
		bt_cancel = (Button)findViewById(R.id.charge_cancel);
		imgtb_10 = (ImageButton)findViewById(R.id.imgbt_10);
		img_50 = (ImageButton)findViewById(R.id.imgbt_50);
		img_100 = (ImageButton)findViewById(R.id.imgbt_100);
	}
	
	public void initData(){
		
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ChargeActivity.this.finish();
			}
		});
		
		bt_charge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String payCode = null;
				// The amount is stored as text, for example price 50 gives "50".
				MMBilling.toolName = price+"";
				// price is only ever set to 10, 50 or 100, by ImageButtonOnclick. Any other value
				// would leave payCode null.
				switch (price) {
				case 10:
					payCode = "30000873045905";
					break;
				case 50:
					payCode = "30000873045906";
					break;
				case 100:
					payCode = "30000873045907";
					break;

				default:
					break;
				}
				MMBilling.mmbilling.buyGood(payCode);
				// Closes immediately after starting the purchase, without waiting for a result.
				ChargeActivity.this.finish();
			}
		});
		// One listener class serves all three buttons and tells them apart by view id.
		imgtb_10.setOnClickListener(new ImageButtonOnclick());
		img_50.setOnClickListener(new ImageButtonOnclick());
		img_100.setOnClickListener(new ImageButtonOnclick());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	class ImageButtonOnclick implements View.OnClickListener{
		public void onClick(View v) {
			// A click from any view without a matching id leaves price and the label unchanged.
			switch (v.getId()) {
			case R.id.imgbt_10:
				price=10;
				text_charge_select.setText("您选的金币是：10金币");
				break;
			case R.id.imgbt_50:
				price=50;
				text_charge_select.setText("您选的金币是：50金币");
				break;
			case R.id.imgbt_100:
				price=100;
				text_charge_select.setText("您选的金币是：100金币");
				break;
			default:
				break;
			}
		}
	}
}
