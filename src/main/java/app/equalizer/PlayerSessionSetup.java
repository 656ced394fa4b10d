package app.equalizer;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AndroidRuntimeException;

import app.broadcast.LocalReceiverRegistry;
import app.broadcast.ReceiverRecord;
import checks.NullChecks;
import app.compat.ReceiverCompat;
import app.continuation.ResumeHandle;
import app.core.UnitValue;
import app.coroutine.SuspendBlock;
import app.errors.ErrorFactory;
import app.function.TwoArgFunction;
import app.receiver.PlayerBroadcastReceiver;
import app.scope.TaskScope;
import app.util.Helpers;

import com.ruralrobo.musicxbass.PlayerService;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Coroutine body that registers the player's broadcast receiver and then builds and activates the
 * media session on the player service.
 */
public final class PlayerSessionSetup extends SuspendBlock implements TwoArgFunction {
   public final MediaController player;

   public PlayerSessionSetup(MediaController player, ResumeHandle completion) {
      super(completion);
      this.player = player;
   }

   @Override
   public final ResumeHandle create(Object value, ResumeHandle completion) {
      return (ResumeHandle)(new PlayerSessionSetup(this.player, completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each call runs a fresh copy bound to the given completion, so one instance can be started
      // more than once without sharing state.
      return ((PlayerSessionSetup)this.create((TaskScope)scope, (ResumeHandle)completion)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed previous step is rethrown here before any registration happens.
      Helpers.throwOnFailure(result);
      MediaController player = this.player;
      // The receiver is recreated on every run, replacing any earlier one held by the player.
      player.mPlayerBroadcastReceiver = new PlayerBroadcastReceiver(player, 2);
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
      filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
      filter.addAction("android.intent.action.HEADSET_PLUG");
      filter.addAction("android.intent.action.MEDIA_BUTTON");
      filter.addAction("android.media.AUDIO_BECOMING_NOISY");

      try {
         // Only API levels above 33 go through ReceiverCompat; older levels register directly on
         // the application context.
         if (Build.VERSION.SDK_INT <= 33) {
            Context context = player.mPlayerService;
            if (context == null) {
               NullChecks.throwUninitialized("mPlayerService");
               // Unreachable, since the check above always throws; it marks the path as ending for
               // the compiler.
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
            ReceiverCompat.registerReceiver(applicationContext, receiver, filter);
         }
      } catch (AndroidRuntimeException e) {
         e.printStackTrace();
         // Fall back to an in-process receiver registration
         Context context = player.mPlayerService;
         if (context == null) {
            NullChecks.throwUninitialized("mPlayerService");
            throw null;
         }
         LocalReceiverRegistry registry = LocalReceiverRegistry.getInstance(context.getApplicationContext());
         PlayerBroadcastReceiver receiver = player.mPlayerBroadcastReceiver;
         if (receiver == null) {
            NullChecks.throwUninitialized("mPlayerBroadcastReceiver");
            throw null;
         }

         // Both maps are changed under the lock on the receivers map so a lookup never sees the
         // record in one map but not the other.
         synchronized(registry.receivers) {
            ReceiverRecord entry = new ReceiverRecord(filter, receiver);
            // A receiver can hold several records; registering the same one again appends a second
            // record rather than replacing it.
            ArrayList filters = (ArrayList)registry.receivers.get(receiver);
            if (filters == null) {
               filters = new ArrayList(1);
               registry.receivers.put(receiver, filters);
            }

            filters.add(entry);

            // The same record is indexed under every action, five here, so a broadcast for any of
            // them finds it.
            for(int i = 0; i < filter.countActions(); ++i) {
               String action = filter.getAction(i);
               ArrayList entries = (ArrayList)registry.actions.get(action);
               if (entries == null) {
                  entries = new ArrayList(1);
                  registry.actions.put(action, entries);
               }

               entries.add(entry);
            }
         }
      }

      PlayerService service = this.player.mPlayerService;
      if (service != null) {
         Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
         // Media button presses go to MediaButtonHandler through this pending intent.
         ComponentName name = new ComponentName(service.getApplicationContext(), MediaButtonHandler.class);
         // 67108864 is PendingIntent.FLAG_IMMUTABLE
         PendingIntent broadcast = PendingIntent.getBroadcast(service.getApplicationContext(), 0, intent,
               Helpers.needsImmutableFlag() ? 67108864 : 0);
         android.support.v4.media.session.r_2 session = new android.support.v4.media.session.r_2(service,
               service.getPackageName(), name, broadcast);
         ((android.support.v4.media.session.m_2)session.h_2).a.setActive(true);
         // The session's list is expected to be empty straight after construction; any element is
         // treated as an error.
         Iterator iterator = ((ArrayList)session.i).iterator();
         if (iterator.hasNext()) {
            throw ErrorFactory.unexpectedElement(iterator);
         }
         // The callback is set before the button receiver and before the session is stored, so the
         // service never holds a session without its callback.
         session.M(service.sessionCallback, null);
         ((android.support.v4.media.session.m_2)session.h_2).a.setMediaButtonReceiver(broadcast);
         service.mediaSession = session;
         return UnitValue.INSTANCE;
      } else {
         NullChecks.throwUninitialized("mPlayerService");
         throw null;
      }
   }
}
