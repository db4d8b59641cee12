/*
 * Demo screen that turns typed text into seltenex deep-link URIs and hands each one to a Nav built
 * on this activity. The enter button sends the typed room id with isEnterRoom=true, and the create
 * button sends the typed room name. Both URIs carry the same fixed showid and playid values.
 * onCreate also builds a ChatRoomParamBuilder once and calls buildParam before the buttons are
 * wired.
 */
package com.youku.ykletuslook.demo;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import chat.room.request.ChatRoomParamBuilder;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;

import androidx.fragment.app.FragmentActivity;

public class DemoActivity
  extends FragmentActivity
{
  public ChatRoomParamBuilder roomHelper;
  
  public DemoActivity() {}
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_demo);
    
    // The builder is kept in a public field so it lives as long as the activity.
    roomHelper = new ChatRoomParamBuilder(this);
    roomHelper.buildParam();
    
    final EditText roomIdEditText = (EditText)findViewById(R.id.room_id_edit);
    final EditText localEditText = (EditText)findViewById(R.id.room_name_edit);
    findViewById(R.id.enter_room_btn).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View arg1)
      {
        // Uri.encode keeps typed text from breaking the query: a room id of "a b&c" becomes
        // "a%20b%26c", so it cannot add extra parameters.
        Object localObject = Uri.encode(roomIdEditText.getText().toString());
        
        localObject = "youku://seltenex/create?isEnterRoom=true&roomId=" + String.valueOf(localObject) + 
          "&showid=cbca32024e534ac7b5ec" + "&playid=" + "XNTkwNDAyNTk4OA==";
        new Nav(DemoActivity.this).k((String)localObject);
      }
    });
    findViewById(R.id.create_room_btn).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View arg1)
      {
        // The room name is encoded in the same way as the room id above, and an empty name still
        // yields an empty roomName parameter.
        new Nav(DemoActivity.this).k("youku://seltenex/create?showid=cbca32024e534ac7b5ec" + 
          "&roomName=" + 
          Uri.encode(localEditText.getText().toString()) + "&playid=" + "XNTkwNDAyNTk4OA==");
      }
    });
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
  }
}
