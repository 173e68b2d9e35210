/*
 * Shows a web page chosen by the "action" extra: "hiscores", "story" or "other". Links stay inside
 * the same WebView, except market: links, which are handed to an ACTION_VIEW intent so a store app
 * can open them.
 */
package com.alralio.earthattack;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class EarthAttackWebViewsActivity extends Activity {
	private WebView mWebView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.webviews);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();		
		String action = (String) extras.get("action");	
		
		
		// An action not in the list leaves the url empty, and that empty value is what gets
		// loaded.
		String url = "";
		if (action.equals("hiscores")){
			url = "http://www.gamesite.example/arkandroid/hiscores.html";
		}else{
			if (action.equals("story")){
				url = "http://www.gamesite.example/arkandroid/story.html";
			}else{
				if (action.equals("other")){
					url = "http://www.gamesite.example/arkandroid/more.php?actual=3";
				}
			}
			
		}
		
		mWebView = (WebView) findViewById(R.id.webView1);
		
		mWebView.loadUrl(url);
		// The client is set after the first load starts, so it governs only the navigations that
		// follow.
		mWebView.setWebViewClient(new ArkandroidWebViewClient());

	}
	
	
	private class ArkandroidWebViewClient extends WebViewClient {

	    /**
	     * Returning true tells the WebView not to handle the link itself. Ordinary links are
	     * therefore loaded explicitly with view.loadUrl, and market links leave the page
	     * unchanged.
	     */
	    @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("market://")){
				Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(market_intent);
				} catch (ActivityNotFoundException e) {
					// No store app here: the page stays as it is.
				}
			}else{
				view.loadUrl(url);
			}		
	        
	        return true;
	    }
	    
	}

	
}
