package app.equalizer;

import app.continuation.ResumeHandle;
import app.core.UnitValue;
import app.coroutine.SuspendBlock;
import app.function.TwoArgFunction;
import app.scope.Launcher;
import app.scope.TaskScope;
import app.util.Helpers;

/**
 * Coroutine that starts PlayerSessionSetup as a separate job in the scope it was created with.
 */
public final class PlayerSessionLaunch extends SuspendBlock implements TwoArgFunction {
   public Object scope;
   public final MediaController player;

   public PlayerSessionLaunch(MediaController player, ResumeHandle completion) {
      super(completion);
      this.player = player;
   }

   @Override
   public final ResumeHandle create(Object scope, ResumeHandle completion) {
      PlayerSessionLaunch launch = new PlayerSessionLaunch(this.player, completion);
      // The scope passed to create is kept so invokeSuspend can launch into it; a copy built
      // without create has no scope.
      launch.scope = scope;
      return (ResumeHandle)launch;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PlayerSessionLaunch)this.create((TaskScope)scope, (ResumeHandle)completion)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Helpers.throwOnFailure(result);
      // Returns the launched job at once, without waiting for the setup to finish.
      return Launcher.launch((TaskScope)this.scope, null, new PlayerSessionSetup(this.player, null), 3);
   }
}
