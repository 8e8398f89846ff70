/*
 * Bodies are converted with the Gson shared with the app graph, and calls are adapted to RxJava.
 * Each service interface is created once here, and the getters return those same objects.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.ixriria.antivirus.data.network.AuthService;
import com.ixriria.antivirus.data.network.NotificationsService;
import com.ixriria.antivirus.data.network.RulesService;

import mobi.vivvsecurity.uk.R;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the server named by the api_base_url setting, and the services made
 * from it.
 */
public class NetworkGraph {
    private final AuthService authService;
    private final RulesService rulesService;
    private final NotificationsService notificationsService;

    NetworkGraph(Context context, Gson gson) {
        // Retrofit rejects a base URL whose path does not end with '/', so the resource value must
        // keep that slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        authService = retrofit.create(AuthService.class);
        rulesService = retrofit.create(RulesService.class);
        notificationsService = retrofit.create(NotificationsService.class);
    }

    public AuthService getAuthService() {
        return authService;
    }

    public RulesService getRulesService() {
        return rulesService;
    }

    public NotificationsService getNotificationsService() {
        return notificationsService;
    }
}
