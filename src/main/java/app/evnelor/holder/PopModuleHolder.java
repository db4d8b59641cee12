package app.evnelor.holder;

import app.evnelor.api.NavHandler;
import app.evnelor.api.TemplateLoader;
import app.evnelor.impl.empty.EvneLorEmptyHandler;
import app.evnelor.impl.placeholder.EvneLorPlaceholder;
import app.evnelor.impl.prompt.BrivoRixSetup;
import app.evnelor.impl.stats.StatsHandler;
import app.evnelor.impl.userinfo.UserInfoProvider;
import app.evnelor.impl.view.ViewHandler;
import app.lorsalor.YoukuEvneLor;

import com.youku.phone.phenix.PhenixUtil;

import mtopsdk.mtop.intf.Mtop;

/**
 * The one place the pop-layer modules are kept. EvneLorServices fills the slots; a slot stays
 * null until then, and readers skip their work while it is null.
 */
public class PopModuleHolder {

    public static final PopModuleHolder instance = new PopModuleHolder();

    /** The pop layer, stored once it is set up. */
    public YoukuEvneLor evneLor;

    /** Account data (user id, device id, ttid). */
    public UserInfoProvider userInfo;

    /** Gateway client the pop layer sends its requests with. */
    public Mtop mtopProvider;

    /** Tracking slot; events are only sent while it is set. */
    public StatsHandler statsHandler;

    public EvneLorPlaceholder placeholder;

    public BrivoRixSetup brivoRix;

    public EvneLorEmptyHandler emptyHandler;

    public ViewHandler viewHandler;

    public NavHandler navHandler;

    public TemplateLoader alveNiaLoader;

    /** Receives the events of the template that is showing. */
    public TemplateLoader.Callback callback;

    /** Rewrites image URLs to the device's size and format; while unset, URLs are used as given. */
    public PhenixUtil imageStrategy;
}
