/*
 * A two-argument suspend lambda for a coroutine builder: invoke uses create to make a fresh copy
 * bound to the given completion, then runs it once with Unit. The body has no suspension point, so
 * it finishes in that single invokeSuspend call.
 */
package app.equalizer;

import com.ruralrobo.musicxbass.MainActivity;
import com.ruralrobo.musicxbass.Music;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Reads the last played song from the preferences into the view model's state. */
public final class ViewModelJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public ViewModelJob(MainViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is ignored; only the view model carries over to the copy.
        return new ViewModelJob(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ViewModelJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        MPPrefs prefs = MainActivity.appPreferences();
        viewModel.state.setValue(prefs.getObject(prefs.latestPlayedSongKey, Music.class));
        return Unit.INSTANCE;
    }
}
