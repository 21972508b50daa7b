/*
 * Queues a download with the system DownloadManager, over Wi-Fi only, saved under the URL's last
 * path segment at the root of external storage, with a notification shown during and after it.
 */
package com.elsatec.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class downLoadTask {
	
	/**
	 * All the work happens in the constructor; the id returned by enqueue is discarded.
	 */
	downLoadTask(Context context, String url){
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);  
        Uri uri = Uri.parse(url);  
        DownloadManager.Request request = new DownloadManager.Request(uri);  
        // 设置允许使用的网络类型，这里只允许wifi  
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);  
  
        /**设置下载路径**/  
        String path = getEncodedURL(url);
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        path = Environment.getExternalStorageDirectory() + "/" + fileName;
        
        request.setDestinationUri(Uri.fromFile(new File(path)));  
  		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //将下载请求加入下载队列加入下载队列后会给该任务返回一个long型的id，  
        //通过该id可以取消任务，重启任务、获取下载的文件等等  
        downloadManager.enqueue(request);  
    }
	
    public String getEncodedURL(String url) {
		if (url == null)
			return null;

		int nameStart = url.replaceAll("\\?.*", "").lastIndexOf('/') + 1;
		String downUrl_Path = url.substring(0, nameStart ); 
		// If encoding fails the name stays empty and only the path part is returned.
		String downUrl_File = "";
		try {
			int queryStart = url.indexOf("?");
			if(queryStart > -1)
				downUrl_File = URLEncoder.encode(url.substring(nameStart , queryStart), "utf-8");
			else
				downUrl_File = URLEncoder.encode(url.substring(nameStart , url.length()), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return downUrl_Path + downUrl_File;
	}

}
