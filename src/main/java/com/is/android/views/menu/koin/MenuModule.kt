/*
 * Registers the menu screen's data source, item handler, use cases and view model with Koin for
 * constructor injection. Each get() is resolved by type from any loaded module, so those modules
 * must be started before these objects are requested.
 */
package com.`is`.android.views.menu.koin

import com.`is`.android.domain.usecases.GetUnreadNotificationCountUseCase
import com.`is`.android.views.accountforwardmenu.GetAccountForwardMenuUseCase
import com.`is`.android.views.menu.MenuItemHandler
import com.`is`.android.views.menu.MenuViewModel
import com.`is`.android.views.menu.data.MenuLocalDataSource
import com.`is`.android.views.menu.domain.DisplayContactsPickerUseCase
import com.`is`.android.views.menu.domain.GetContactsUseCase
import com.`is`.android.views.menu.domain.GetMenuUseCase
import com.`is`.android.views.menu.domain.StartFacebookMessengerUseCase
import com.`is`.android.views.menu.domain.StartPhoneCallUseCase
import com.`is`.android.views.menu.domain.StartSendContactEmailUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val menuModule = module {
    factory { MenuLocalDataSource(androidContext().resources) }
    // Declared as single, so one handler and the context it holds are shared by everything that
    // injects it.
    single { MenuItemHandler(androidContext()) }

    factory { GetMenuUseCase(get()) }
    factory { StartFacebookMessengerUseCase(androidContext()) }
    factory { StartPhoneCallUseCase(androidContext()) }
    factory { StartSendContactEmailUseCase(androidContext()) }
    factory { GetContactsUseCase(androidContext()) }
    factory { DisplayContactsPickerUseCase(get()) }
    factory { GetUnreadNotificationCountUseCase(get()) }

    // Arguments are positional and must follow MenuViewModel's constructor order; getOrNull passes
    // null when that type has no definition, where get() would fail.
    viewModel { MenuViewModel(get(), get(), get(), get(), get(), get(), get(), androidContext(), get(), get(), getOrNull(), get(), get()) }

    factory {
        // The three getOrNull dependencies are optional and become null when not registered.
        GetAccountForwardMenuUseCase(
            dataSource = get(),
            getMenu = get(),
            getUser = get(),
            preferences = get(),
            getRealmLogoSetUseCase = getOrNull(),
            getSop = getOrNull(),
            getCurrentRealmUseCase = getOrNull()
        )
    }
}
