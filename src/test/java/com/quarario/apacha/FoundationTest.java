/*
 * Exercises the app's base layers without going through its screens: the presenter-to-view error
 * path against the backend server, reflective model creation, agreement of resource ids between
 * the keyboard library and the app, and database storage of a user together with its extension.
 * Each test gets a new server in setUp; tearDown waits for pending answers and clears the app's
 * statics, so the next test starts clean.
 */
package com.quarario.apacha;

import com.quarario.apacha.base.BaseView;
import com.quarario.apacha.mvp.module.LoginModule;
import com.quarario.apacha.mvp.module.SmsAndCookieModule;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.PersonalExend;
import com.quarario.apacha.mvp.presenter.LoginPresenter;
import com.quarario.apacha.util.TUtil;
import com.quatebex.greendao.gen.AppDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class FoundationTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /** A 4xx JSON answer reaches the view as the server's text: presenter → BaseSubscriber → RxException. */
    @Test
    public void errorAnswerReachesViewAsServerText() {
        // One-element arrays let the anonymous view and the lambda store results that the test
        // reads afterwards.
        final String[] shown = new String[1];
        final int[] code = new int[1];
        final boolean[] ended = new boolean[1];
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(new LoginModule(), new BaseView() {
            @Override
            public void showErrorMsg(int status, String msg) {
                code[0] = status;
                shown[0] = msg;
            }

            @Override
            public void onEndProgress() {
                ended[0] = true;
            }
        });
        // The success callback writes a marker into shown, so a wrong password that logs in fails
        // the text check instead of timing out.
        presenter.login("13800000000", "wrong-password", user -> shown[0] = "logged in");
        // Idles the main looper until either callback has set a text.
        AppTestSupport.await(() -> shown[0] != null);
        assertEquals("用户名或密码错误", shown[0]);
        assertEquals(1000, code[0]);
        // The progress must also end on the error path, not only on success.
        assertTrue(ended[0]);
    }

    @Test
    public void tUtilInstantiatesTypeArgumentsAndAnswersNullForRawSuperclass() {
        // Index 0 picks the first type argument of the object's generic superclass; for
        // LoginPresenter that yields a new LoginModule.
        Object model = TUtil.getInstance(new LoginPresenter(), 0);
        assertTrue(model instanceof LoginModule);
        // This superclass has no type arguments, so null is expected rather than an exception.
        assertNull(TUtil.getInstance(new SmsAndCookieModule(), 0));
    }

    /** The committed keyboard R keeps its numbers: the generated table must give them the same ids. */
    @Test
    public void editLibraryIdsMatchGeneratedTable() throws Exception {
        // Counts the fields compared, for the total check at the end.
        int checked = 0;
        for (Class<?> type : com.quarario.editibrary.R.class.getDeclaredClasses()) {
            // The styleable class is skipped because it holds int arrays, which getInt cannot
            // read.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            // If the app has no R class of the same kind, Class.forName throws and fails the test.
            Class<?> generated = Class.forName("com.quarario.apacha.R$" + type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                // Each field needs the same value in both tables, and the app's resources must map
                // that id back to the same entry name.
                assertEquals(type.getSimpleName() + "." + field.getName(),
                        field.getInt(null), generated.getField(field.getName()).getInt(null));
                assertEquals(field.getName(), RuntimeEnvironment.getApplication().getResources()
                        .getResourceEntryName(field.getInt(null)));
                checked++;
            }
        }
        // An exact count makes a field that is added or dropped fail the test instead of passing
        // unnoticed.
        assertEquals(82, checked);
    }

    @Test
    public void personalIsStoredAndReadBackWithItsExtend() {
        Personal personal = new Personal();
        personal.setId(42);
        personal.setUser_name("hj_13800000000");
        PersonalExend extend = new PersonalExend();
        // The extension gets the same 42 as the user's id.
        extend.setUniqueid(42);
        extend.setNmoney("1500.00");
        personal.setExtend(extend);
        AppDBUtils.savePersonal(personal);

        // A second save with the same id must update the stored user and extension, not keep their
        // old values.
        personal.setUser_name("hj_13900000000");
        extend.setNmoney("900.00");
        AppDBUtils.savePersonal(personal);

        Personal stored = AppDBUtils.getPersonal(42);
        assertEquals("hj_13900000000", stored.getUser_name());
        // The extension has to come back attached and carrying its second value, so it is stored
        // and updated along with the user.
        assertNotNull(stored.getExtend());
        assertEquals("900.00", stored.getExtend().getNmoney());
    }
}
