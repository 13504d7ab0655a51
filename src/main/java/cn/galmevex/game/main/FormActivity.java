/*
 * Builds a form screen in code from Bundle extras: an OK and a cancel button on the top row, then
 * "counts" controls stacked beneath. OK asks the form window held by GameMainLogic to check the
 * form through formCallback. A non-null message is shown in an alert and the form stays open,
 * while null closes it. Cancel clears the form window and closes. Control i gets view id i+2, and
 * get(index) uses the same mapping to find it again.
 */
package cn.galmevex.game.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.touchmagic.window.IWindow;

/**
 * 类说明：弹出层
 */
public class FormActivity extends Activity {
	/**
	 * Base of the id chain: the OK button has id 1 and control i has id i+OK_ID+1.
	 */
	private static final int OK_ID = 1;			//按钮1的id
	private RelativeLayout formLayout;
	private Intent intent;
	private Bundle bundle;
	private int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	@SuppressWarnings("deprecation")
	private int FR = LinearLayout.LayoutParams.FILL_PARENT;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen width in pixels sizes the buttons to a quarter of it and the input boxes to two
        // thirds.
        DisplayMetrics display = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = display.widthPixels;
        
        formLayout = new RelativeLayout(this);
        setContentView(formLayout);
        
        //按钮1的布局
        Button bu1 = new Button(this);
        bu1.setText(GameMainLogic.getString(2));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(WC, WC);
        lp1.width = screenWidth/4;
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bu1.setLayoutParams(lp1);
        formLayout.addView(bu1);
        // This id is the anchor for the cancel button's LEFT_OF rule and the first control's BELOW
        // rule.
        bu1.setId(OK_ID);
        
        //按钮1的即时监听事件
        bu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				IWindow win = GameMainLogic.getInstance().getFormWindow();
				String msg = win.formCallback(FormActivity.this);
				if (msg != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(FormActivity.this);
					AlertDialog alertDialog = builder.create();
					MyClick okListener = new MyClick();
					alertDialog.setIcon(R.drawable.alert);
					alertDialog.setTitle(GameMainLogic.getString(5));
					alertDialog.setButton(GameMainLogic.getString(2), okListener);
					alertDialog.setMessage(msg);
					alertDialog.show();
				} else {
					// Only a null message from formCallback closes the form.
					FormActivity.this.finish();
				}
				} catch (Exception e) {
				}
			}
		});
        
        //按钮2的布局
        Button bu2 = new Button(this);
        bu2.setText(GameMainLogic.getString(4));
        bu2.setId(0);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(WC, WC);
        lp2.addRule(RelativeLayout.LEFT_OF, OK_ID);
        lp2.width = screenWidth/4;
        bu2.setLayoutParams(lp2);
        formLayout.addView(bu2); 
        
        //按钮2的即时监听事件
        bu2.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				try {
				// The form window is cleared before closing, so GameMainLogic no longer holds it.
				GameMainLogic.getInstance().setFormWindow(null);
				FormActivity.this.finish();
				} catch (Exception e) {
				}
			}
		});
        
        intent = getIntent();
        bundle = intent.getExtras();
        // A missing "counts" gives 0, leaving only the two buttons.
        int counts = bundle.getInt("counts");
        for (int i = 0; i < counts; i++) {
			int viewType = bundle.getInt("view"+i); 	//具体控件视图
			switch (viewType) {
			case 0:
				//纯文字区
				TextView tv =  new TextView(this);																				//创建一个文本区
				RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(FR, WC);										//控制显示效果
				// Control i sits below id i+1, which is the OK button for i=0 and control i-1
				// otherwise; for example i=0 goes below id 1 and gets id 2, and i=1 goes below id
				// 2 and gets id 3.
				tvlp.addRule(RelativeLayout.BELOW, i+OK_ID);		//设置位置
				tv.setLayoutParams(tvlp);
				tv.setText(bundle.getString("text"+i));   								//设置tv内容
				tv.setTextColor(Color.WHITE);
				formLayout.addView(tv);
				tv.setId(i+OK_ID+1);
				break;
			case 1:
				//文本输入区
				EditText et =  new EditText(this);																//创建一个文本编辑区
				RelativeLayout.LayoutParams etlp = new RelativeLayout.LayoutParams(FR, WC);										//控制显示效果
				etlp.addRule(RelativeLayout.BELOW, i+OK_ID);      		//设置位置
				etlp.width = screenWidth*2/3;
				et.setLayoutParams(etlp);
				et.setId(i+OK_ID+1);
				et.setText(bundle.getString("text"+i)); 
				formLayout.addView(et);
				break;
			case 2:
				//数字输入区
				EditText net =  new EditText(this);																//创建一个文本编辑区
				RelativeLayout.LayoutParams netlp = new RelativeLayout.LayoutParams(FR, WC);										//控制显示效果
				netlp.addRule(RelativeLayout.BELOW, i+OK_ID);      		//设置位置
				netlp.width = screenWidth*2/3;
				net.setLayoutParams(netlp);
				// Both flags false, so only the digits 0 to 9 can be typed, with no sign or
				// decimal point.
				net.setKeyListener(new DigitsKeyListener(false, false));     //限制仅能输入数字
				net.setText(bundle.getString("text"+i)); 
				formLayout.addView(net);
				net.setId(i+OK_ID+1);
				break;
			}
    	}
    }
	
	 /**
     * 功能：按序号获取表单控件
     * @param index 控件序号
     */
    public View get(int index) {
		// Index 0 maps to id 2; when viewType i was not 0, 1 or 2, no view got id i+2 and
		// findViewById returns null.
		return findViewById(index+OK_ID+1);		//int型的序号和控件id之间的转换
	}
    
    /**
     * 类说明：提示框按钮的事件回调
     */
	private class MyClick implements DialogInterface.OnClickListener{
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The positive button does nothing here; the dialog's own button handling closes it
			// and the form stays open for correction.
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:		//按钮1
				break;
			}
		}
		
	}
}
