/*
 * Kotlin suspend lambda that, when invoked with a CoroutineScope, launches a PlayerSessionSetup
 * for the same MediaController in that scope with an empty context and default start. It returns
 * the launched Job instead of waiting for the setup to finish. create builds a fresh instance
 * carrying the player and stores the scope, and invoke always calls create before invokeSuspend,
 * so scope is set by the time the launch reads it.
 */
package app.equalizer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PlayerSessionLaunch extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final MediaController player;

   public PlayerSessionLaunch(MediaController player, Continuation completion) {
      super(2, completion);
      this.player = player;
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      PlayerSessionLaunch launch = new PlayerSessionLaunch(this.player, completion);
      launch.scope = scope;
      return (Continuation)launch;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PlayerSessionLaunch)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      return BuildersKt.launch((CoroutineScope)this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlayerSessionSetup(this.player, null));
   }
}
