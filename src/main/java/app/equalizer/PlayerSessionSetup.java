/*
 * Suspend lambda body that connects a MediaController's PlayerService to media events. It builds a
 * PlayerBroadcastReceiver and registers it for Bluetooth connection, headset plug, media button
 * and becoming-noisy broadcasts, then creates an active MediaSessionCompat and stores it on the
 * service. Registration goes through the application context: the exported flag is passed above
 * API 33, and a LocalBroadcastManager registration is used if the platform call throws
 * AndroidRuntimeException. mPlayerService must be set before this runs, or each check ends the
 * method through NullChecks.throwUninitialized.
 */
package app.equalizer;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.AndroidRuntimeException;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import checks.NullChecks;
import common.AppUtils;
import app.receiver.PlayerBroadcastReceiver;

import com.ruralrobo.musicxbass.PlayerService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlayerSessionSetup extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MediaController player;

   public PlayerSessionSetup(MediaController player, Continuation completion) {
      super(2, completion);
      this.player = player;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new PlayerSessionSetup(this.player, completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PlayerSessionSetup)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MediaController player = this.player;
      // Stored on the player before any registration, so the receiver null checks below find this
      // instance.
      player.mPlayerBroadcastReceiver = new PlayerBroadcastReceiver(player, 2);
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
      filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
      filter.addAction("android.intent.action.HEADSET_PLUG");
      filter.addAction("android.intent.action.MEDIA_BUTTON");
      filter.addAction("android.media.AUDIO_BECOMING_NOISY");

      try {
         // TIRAMISU is API 33; newer releases use ContextCompat.registerReceiver with
         // RECEIVER_EXPORTED so the export flag is given explicitly, while older ones use the
         // plain call.
         if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            Context context = player.mPlayerService;
            if (context == null) {
               NullChecks.throwUninitialized("mPlayerService");
               // throw null raises a NullPointerException if throwUninitialized ever returns, so
               // no path goes on with a null field.
               throw null;
            }
            Context applicationContext = context.getApplicationContext();
            PlayerBroadcastReceiver receiver = player.mPlayerBroadcastReceiver;
            if (receiver == null) {
               NullChecks.throwUninitialized("mPlayerBroadcastReceiver");
               throw null;
            }
            applicationContext.registerReceiver(receiver, filter);
         } else {
            Context context = player.mPlayerService;
            if (context == null) {
               NullChecks.throwUninitialized("mPlayerService");
               throw null;
            }
            Context applicationContext = context.getApplicationContext();
            PlayerBroadcastReceiver receiver = player.mPlayerBroadcastReceiver;
            if (receiver == null) {
               NullChecks.throwUninitialized("mPlayerBroadcastReceiver");
               throw null;
            }
            ContextCompat.registerReceiver(applicationContext, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
         }
      } catch (AndroidRuntimeException e) {
         // LocalBroadcastManager only delivers intents sent through its own sendBroadcast within
         // this process, so after this path the receiver is not registered with the system.
         e.printStackTrace();
         // Fall back to an in-process receiver registration
         Context context = player.mPlayerService;
         if (context == null) {
            NullChecks.throwUninitialized("mPlayerService");
            throw null;
         }
         LocalBroadcastManager registry = LocalBroadcastManager.getInstance(context.getApplicationContext());
         PlayerBroadcastReceiver receiver = player.mPlayerBroadcastReceiver;
         if (receiver == null) {
            NullChecks.throwUninitialized("mPlayerBroadcastReceiver");
            throw null;
         }

         registry.registerReceiver(receiver, filter);
      }

      PlayerService service = this.player.mPlayerService;
      if (service != null) {
         // Explicit MEDIA_BUTTON intent aimed at MediaButtonHandler; the same component and
         // PendingIntent are handed to the session below so media button presses are routed there.
         Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
         ComponentName name = new ComponentName(service.getApplicationContext(), MediaButtonHandler.class);
         intent.setComponent(name);
         // FLAG_IMMUTABLE is added only when AppUtils.needsImmutableFlag() returns true; otherwise
         // no flags are passed.
         PendingIntent broadcast = PendingIntent.getBroadcast(service.getApplicationContext(), 0, intent,
               AppUtils.needsImmutableFlag() ? PendingIntent.FLAG_IMMUTABLE : 0);
         // The package name serves as the session tag.
         MediaSessionCompat session = new MediaSessionCompat(service,
               service.getPackageName(), name, broadcast);
         session.setActive(true);
         // Session callbacks go to the service's sessionCallback; no Handler is supplied.
         session.setCallback(service.sessionCallback, null);
         session.setMediaButtonReceiver(broadcast);
         service.mediaSession = session;
         return Unit.INSTANCE;
      } else {
         NullChecks.throwUninitialized("mPlayerService");
         throw null;
      }
   }
}
