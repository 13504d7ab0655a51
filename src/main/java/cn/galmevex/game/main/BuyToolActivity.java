/*
 * Shows a purchase screen for one tool, filled from the intent extras "number" and "str0".."strN",
 * and buys it on one of two paths. If the tool name matches a real-money item, initRMBGoodView
 * switches the screen to a fixed price and pay code, and confirming hands that code to
 * MMBilling.mmbilling.buyGood. Otherwise confirming reads the typed quantity and passes it to
 * GameSystem.gameSys.formCallback, then toasts the reply. initView must run before initData,
 * because initData writes to and attaches listeners on the views initView looks up. toolName,
 * isRMB and id are set during initData and read later by the confirm listener.
 */
package cn.galmevex.game.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.galmevex.game.window.GameSystem;

import com.pay.mm.mmbilling.MMBilling;

public class BuyToolActivity extends Activity{
	
	Button bt_charge,bt_sure,bt_cancel;
	TextView text_toolName,text_toolPrice,text_userMoney,text_packNum,text_buyNum;
	Spinner spin = null;
	EditText edit_buyNum = null;
	/**
	 * Quantity parsed on each confirm click in the in-game path; it stays -1 until the first
	 * click.
	 */
	private int num = -1;
	/**
	 * Set to true only by a matching branch of initRMBGoodView, and it picks which path the
	 * confirm button takes.
	 */
	private boolean isRMB = false;
	/**
	 * First taken from extra "str2", then replaced by the bare item name when an RMB item matches;
	 * copied to MMBilling.toolName before buying.
	 */
	private String toolName = null;
	/**
	 * Pay code handed to buyGood; stays null unless initRMBGoodView matched an item.
	 */
	private String id = null;
	public static int goodNum = 0;
	
	String[] selectInfo = new String[]{"10金","50金","100金"};
	ArrayAdapter<String> adapter;
	
	private double price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since findViewById only finds views in the
		// current content view.
		setContentView(R.layout.buy_tool_activity_layout);
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initView(){
		bt_charge =(Button)findViewById(R.id.bt_charge);
		bt_sure = (Button)findViewById(R.id.btn_sure);
		bt_cancel = (Button)findViewById(R.id.btn_cancel);
		text_toolName = (TextView)findViewById(R.id.text_tool_name);
		text_toolPrice = (TextView)findViewById(R.id.text_tool_price);
		text_userMoney = (TextView)findViewById(R.id.text_usermoney);
		text_packNum = (TextView)findViewById(R.id.text_backnum);
		edit_buyNum = (EditText)findViewById(R.id.edit_toolnum);
		text_buyNum = (TextView)findViewById(R.id.text_buyNum);
		spin= (Spinner) findViewById(R.id.spin);
		spin.setVisibility(View.GONE);
		bt_charge.setVisibility(View.GONE);
	}
	
	public void initData(){
		Intent intent = getIntent();
		// A missing "number" extra gives -1, so the loop runs zero times, toolName stays null and
		// initRMBGoodView changes nothing.
		int count  = intent.getIntExtra("number", -1);
		for(int i=0;i<count;i++){
			String str = intent.getStringExtra("str"+i);
			System.out.println("str"+i+"="+str);
			Log.d("mydebug", "str"+i+"="+str);
			// Only indices 2 to 5 fill labels (name, price, user money, pack count); indices 0, 1
			// and above 5 are only logged.
			if(i==2){
				text_toolName.setText(str);
				toolName = str;
			}else if(i==3){
				text_toolPrice.setText(str);
			}else if(i==4){
				text_userMoney.setText(str);
			}else if(i==5){
				text_packNum.setText(str);
			}
		}
		// Must come after the loop because it reads toolName from "str2"; on a match it overwrites
		// the name and price labels just set.
		initRMBGoodView(toolName);
		bt_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isRMB){
					// Empty input, or text that is not an int, counts as 0.
					String buyNumText=edit_buyNum.getText().toString().trim();
					if(buyNumText != null && !buyNumText.equals("")){
						try {
							num  = Integer.parseInt(buyNumText);
						} catch (NumberFormatException e) {
							num = 0;
						}
					}else{
						num = 0;
					}
					// When gameSys is null the click does nothing and the screen stays open.
					if(GameSystem.gameSys != null){
						String backStr = GameSystem.gameSys.formCallback(BuyToolActivity.this,num);
						// A null reply from formCallback is treated as success; any other string
						// is shown as the error text.
						if(backStr != null){
							Toast.makeText(BuyToolActivity.this, backStr, Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(BuyToolActivity.this, "购买成功", Toast.LENGTH_LONG).show();
						}
					}
				}else{
					// The static toolName is set first so it holds this item's name when buyGood
					// runs.
					MMBilling.toolName = toolName;
					MMBilling.mmbilling.buyGood(id);
					// The screen closes right after buyGood is called, without waiting for a
					// purchase result.
					BuyToolActivity.this.finish();
				}
			}
		});
		
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BuyToolActivity.this.finish();
			}
		});
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, selectInfo);
		spin.setAdapter(adapter);
		// The spinner and charge button are hidden in initView, so this only relabels the hidden
		// button. position indexes selectInfo.
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long rowId) {
				bt_charge.setText("充值："+selectInfo[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
	}
	/**
	 * Accepts an optional sign followed by digits with an optional fraction, or by a bare
	 * fraction; "-12.5" and "+.5" match, "1." does not, and because the second branch is optional
	 * "" and "+" also match.
	 */
	public static boolean isNum(String str) { 
	       return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"); 
	}
	
	// Returns the bare tool name if it is sold for real money, otherwise null
	public String checkIsNeedSMSBuy(String str){
		if( str != null ){
			// Only the text after the last full-width colon is kept, so "道具名称：火龙筋" becomes "火龙筋";
			// with no colon lastIndexOf gives -1 and substring(0) keeps the whole string.
			int index = str.lastIndexOf("：");
			str = str.substring(index+1).trim();
		}
		// Reached with null only when the input was null.
		if( str == null ){
			return null;
		}
		// contains works on one joined string, so any fragment such as "人参" also passes.
		// initRMBGoodView has no branch for it, so isRMB stays false.
		return !"千年银杏茶 万年人参果  1级打孔器  5级打孔器 火龙筋 凤凰肉 极品红阳石 极品碧月石 溶宝卷轴 装备升级卷轴 装备强化卷轴 技能密典"
				.contains(str) ? null : str;
	}
	
	public void initRMBGoodView(String str){
		 String toolStr= checkIsNeedSMSBuy(str);
		// Each branch sets the bare name, the RMB labels, isRMB, price and pay code, then hides
		// the quantity box, user money and buy-count views; a name with no branch leaves the
		// in-game path in place.
		if( toolStr != null){
			if(toolStr.equals("千年银杏茶")){
				text_toolName.setText("道具名称：千年银杏茶");
				text_toolPrice.setText("价格（人民币）：4元");
				toolName = "千年银杏茶";
				isRMB = true;
				price = 4;
				id = "30000873045908";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("万年人参果")){
				toolName = "万年人参果";
				text_toolName.setText("道具名称：万年人参果");
				text_toolPrice.setText("价格（人民币）：8元");
				isRMB = true;
				price = 8;
				id = "30000873045909";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("1级打孔器")){
				toolName = "1级打孔器";
				text_toolName.setText("道具名称：1级打孔器");
				text_toolPrice.setText("价格（人民币）：0.01元");
				isRMB = true;
				price = 0.01;
				id = "30000873045901";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("5级打孔器")){
				toolName = "5级打孔器";
				text_toolName.setText("道具名称：5级打孔器");
				text_toolPrice.setText("价格（人民币）：0.1元");
				isRMB = true;
				price = 0.1;
				id = "30000873045902";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("火龙筋")){
				toolName = "火龙筋";
				text_toolName.setText("道具名称：火龙筋");
				text_toolPrice.setText("价格（人民币）：12元");
				isRMB = true;
				price = 12;
				id = "30000873045911";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("凤凰肉")){
				toolName = "凤凰肉";
				text_toolName.setText("道具名称：凤凰肉");
				text_toolPrice.setText("价格（人民币）：5元");
				isRMB = true;
				price = 5;
				id = "30000873045910";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("极品红阳石")){
				toolName = "极品红阳石";
				text_toolName.setText("道具名称：极品红阳石");
				text_toolPrice.setText("价格（人民币）：2元");
				isRMB = true;
				price = 2;
				id = "30000873045904";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("极品碧月石")){
				toolName = "极品碧月石";
				text_toolName.setText("道具名称：极品碧月石");
				text_toolPrice.setText("价格（人民币）：1元");
				isRMB = true;
				price = 1;
				id = "30000873045903";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("溶宝卷轴")){
				toolName = "溶宝卷轴";
				text_toolName.setText("道具名称：溶宝卷轴");
				text_toolPrice.setText("价格（人民币）：20元");
				isRMB = true;
				price = 20;
				id = "30000873045914";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("装备强化卷轴")){
				toolName = "装备强化卷轴";
				text_toolName.setText("道具名称：装备强化卷轴");
				text_toolPrice.setText("价格（人民币）：6元");
				isRMB = true;
				price = 6;
				id = "30000873045913";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("装备升级卷轴")){
				toolName = "装备升级卷轴";
				text_toolName.setText("道具名称：装备升级卷轴");
				text_toolPrice.setText("价格（人民币）：6元");
				isRMB = true;
				price = 6;
				id = "30000873045912";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(toolStr.equals("技能密典")){
				toolName = "技能密典";
				text_toolName.setText("道具名称：技能密典");
				text_toolPrice.setText("价格（人民币）：30元");
				isRMB = true;
				price = 30;
				id = "30000873045915";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}
		}
	}
}
