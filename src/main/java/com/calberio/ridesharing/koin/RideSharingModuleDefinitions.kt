/*
 * Registers this ride-sharing feature's Koin dependency definitions by running against a Module,
 * so the object can stand wherever a module-building lambda is expected. Every binding is a
 * factory: each request builds a new instance and resolves its constructor dependencies from the
 * requesting Scope at that moment, not when the module is built. Notification, journey, ads,
 * vehicle and community use cases are bound to repositories that are declared elsewhere. The three
 * view models are further flagged as ViewModel definitions. The declaration order inside invoke
 * does not matter, because a factory only looks up its dependencies when it runs.
 */
package com.calberio.ridesharing.koin

import android.app.Application
import android.content.res.Resources
import com.calberio.authentication.domain.profile.DeleteAccountUseCase
import com.calberio.authentication.domain.profile.EditPreferencesUseCase
import com.calberio.authentication.domain.profile.GetProfilesUseCase
import com.calberio.authentication.domain.profile.GetUserDocumentStatusUseCase
import com.calberio.authentication.ui.profile.ProfileCardDelegate
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.authentication.data.vehicle.VehicleRepository
import com.calberio.repository.ridesharing.data.ads.AdsRepository
import com.calberio.repository.ridesharing.data.community.CommunityRepository
import com.calberio.repository.ridesharing.data.notifications.RidesharingNotificationRepository
import com.calberio.repository.ridesharing.data.userjourney.UserJourneyRepository
import com.calberio.ridesharing.domain.ArchiveNotificationUseCase
import com.calberio.ridesharing.domain.GetCommunitiesUseCase
import com.calberio.ridesharing.domain.GetRidesharingNotificationsUseCase
import com.calberio.ridesharing.domain.GetUserRideSharingUseCase
import com.calberio.ridesharing.domain.ReadNotificationUseCase
import com.calberio.ridesharing.domain.ReadNotificationsUseCase
import com.calberio.ridesharing.domain.profile.vehicle.AddVehicleUseCase
import com.calberio.ridesharing.domain.profile.vehicle.DeleteVehicleUseCase
import com.calberio.ridesharing.domain.profile.vehicle.GetVehicleByIdUseCase
import com.calberio.ridesharing.domain.profile.vehicle.UpdateVehicleUseCase
import com.calberio.ridesharing.ui.notifications.NotificationViewModel
import com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel
import com.calberio.ridesharing.ui.profile.edit.UserVehicleUpdateViewModel
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.domain.usecases.GetActiveWeekUseCase
import com.`is`.android.domain.usecases.GetRideSharingUserJourneyUseCase
import com.`is`.android.domain.usecases.GetRideSharingUserJourneysUseCase
import com.`is`.android.domain.usecases.GetRidesharingAdsUseCase
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implementing Function1<Module, Unit> lets the object itself be passed where Koin expects the
 * declaration block of a module.
 */
internal object RideSharingModuleDefinitions : Function1<Module, Unit> {
  /**
   * Runs once when the module is built and only records definitions. If a dependency of any
   * factory is missing, that shows up later as a Koin resolution failure when the instance is
   * first requested, not here.
   */
  override fun invoke(module: Module) {
    // Each get call passes a null qualifier and null parameters, so it resolves the default
    // unqualified binding of that type. The Application comes from the scope, so it must be
    // registered by the host's Koin setup.
    val notificationViewModelDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, NotificationViewModel> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      NotificationViewModel(scope.get<Application>(null, null), scope.get<GetRidesharingNotificationsUseCase>(null, null), scope.get<ReadNotificationsUseCase>(null, null), scope.get<ReadNotificationUseCase>(null, null), scope.get<ArchiveNotificationUseCase>(null, null))
    }
    // The BeanDefinition is kept only so the next line can flag it. Use-case factories below skip
    // this because they need no flag.
    val notificationViewModelBean: BeanDefinition<NotificationViewModel> = module.factory<NotificationViewModel>(definition = notificationViewModelDefinition)
    // Marks the definition as a ViewModel, so Koin's AndroidX viewModel lookup treats instances as
    // ViewModels tied to their owner instead of plain factory objects.
    notificationViewModelBean.setIsViewModel()
    // Reads the current user's ride-sharing data through the shared UserRepository, not a
    // ride-sharing-specific repository.
    val getUserRideSharingUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, GetUserRideSharingUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      GetUserRideSharingUseCase(scope.get<UserRepository>(null, null))
    }
    module.factory<GetUserRideSharingUseCase>(definition = getUserRideSharingUseCaseDefinition)
    // This and the next three notification use cases all take RidesharingNotificationRepository.
    // Whether they share one repository instance depends on how that repository is bound
    // elsewhere, since each factory call asks the scope again.
    val getRidesharingNotificationsUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, GetRidesharingNotificationsUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      GetRidesharingNotificationsUseCase(scope.get<RidesharingNotificationRepository>(null, null))
    }
    module.factory<GetRidesharingNotificationsUseCase>(definition = getRidesharingNotificationsUseCaseDefinition)
    // Built from the same repository as the single-notification variant below. The two differ only
    // in the class constructed.
    val readNotificationsUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, ReadNotificationsUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      ReadNotificationsUseCase(scope.get<RidesharingNotificationRepository>(null, null))
    }
    module.factory<ReadNotificationsUseCase>(definition = readNotificationsUseCaseDefinition)
    val readNotificationUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, ReadNotificationUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      ReadNotificationUseCase(scope.get<RidesharingNotificationRepository>(null, null))
    }
    module.factory<ReadNotificationUseCase>(definition = readNotificationUseCaseDefinition)
    // The last of the use cases that NotificationViewModel above pulls from the scope. Removing
    // any of these bindings makes building that view model fail.
    val archiveNotificationUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, ArchiveNotificationUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      ArchiveNotificationUseCase(scope.get<RidesharingNotificationRepository>(null, null))
    }
    module.factory<ArchiveNotificationUseCase>(definition = archiveNotificationUseCaseDefinition)
    // The following four definitions override any earlier binding of the same interface
    val getRidesharingAdsUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, GetRidesharingAdsUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      com.calberio.ridesharing.domain.GetRidesharingAdsUseCase(scope.get<AdsRepository>(null, null))
    }
    // The declared type is the imported GetRidesharingAdsUseCase from the other package, while the
    // lambda builds the same-named class from this feature's domain package. This only compiles if
    // that class is assignable to the imported type, so callers asking for the imported type
    // receive this implementation.
    module.factory<GetRidesharingAdsUseCase>(override = true, definition = getRidesharingAdsUseCaseDefinition)
    val getRideSharingUserJourneysUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, GetRideSharingUserJourneysUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      com.calberio.ridesharing.domain.GetRideSharingUserJourneysUseCase(scope.get<UserJourneyRepository>(null, null))
    }
    // Same pattern as the ads binding: the imported journeys type is served by this feature's
    // implementation over UserJourneyRepository.
    module.factory<GetRideSharingUserJourneysUseCase>(override = true, definition = getRideSharingUserJourneysUseCaseDefinition)
    val getActiveWeekUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, GetActiveWeekUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      com.calberio.ridesharing.domain.GetActiveWeekUseCase(scope.get<UserJourneyRepository>(null, null))
    }
    // The active-week lookup is also backed by UserJourneyRepository. With override set, Koin
    // accepts this replacement rather than treating the second definition for the type as a
    // conflict.
    module.factory<GetActiveWeekUseCase>(override = true, definition = getActiveWeekUseCaseDefinition)
    val getRideSharingUserJourneyUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, GetRideSharingUserJourneyUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      com.calberio.ridesharing.domain.GetRideSharingUserJourneyUseCase(scope.get<UserJourneyRepository>(null, null))
    }
    // The singular journey use case follows the same override pattern. All three journey-related
    // bindings share UserJourneyRepository as their only dependency.
    module.factory<GetRideSharingUserJourneyUseCase>(override = true, definition = getRideSharingUserJourneyUseCaseDefinition)
    // Dependencies are fetched in a different order than the constructor takes them, which is
    // harmless because each lookup is independent. What matters is the positional order in the
    // constructor call at the end, for example getUserRideSharingUseCase goes third.
    val rideSharingUserProfileViewModelDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, RideSharingUserProfileViewModel> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      val resources = scope.get<Resources>(null, null)
      val networkManager = scope.get<AppNetworkManager>(null, null)
      val getUserDocumentStatusUseCase = scope.get<GetUserDocumentStatusUseCase>(null, null)
      val getCommunitiesUseCase = scope.get<GetCommunitiesUseCase>(null, null)
      val editPreferencesUseCase = scope.get<EditPreferencesUseCase>(null, null)
      val deleteAccountUseCase = scope.get<DeleteAccountUseCase>(null, null)
      val getUserUseCase = scope.get<GetUserUseCase>(null, null)
      val getUserRideSharingUseCase = scope.get<GetUserRideSharingUseCase>(null, null)
      val logOutUserUseCase = scope.get<LogOutUserUseCase>(null, null)
      val getProfilesUseCase = scope.get<GetProfilesUseCase>(null, null)
      val profileCardDelegates = scope.getAll<ProfileCardDelegate>()
      val dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(null, null)
      RideSharingUserProfileViewModel(resources, networkManager, getUserRideSharingUseCase, getCommunitiesUseCase, getUserDocumentStatusUseCase, editPreferencesUseCase, getUserUseCase, logOutUserUseCase, deleteAccountUseCase, getProfilesUseCase, profileCardDelegates, dispatcherProvider)
    }
    // Captured as a bean for the same reason as the notification view model: so it can be flagged
    // on the next line.
    val rideSharingUserProfileViewModelBean: BeanDefinition<RideSharingUserProfileViewModel> = module.factory<RideSharingUserProfileViewModel>(definition = rideSharingUserProfileViewModelDefinition)
    // Flags the profile screen's view model so it is resolved through Koin's ViewModel support,
    // like the other two view models in this module.
    rideSharingUserProfileViewModelBean.setIsViewModel()
    // Vehicle lookup by id goes through UserRepository, while adding, updating and deleting
    // vehicles below go through VehicleRepository.
    val getVehicleByIdUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, GetVehicleByIdUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      GetVehicleByIdUseCase(scope.get<UserRepository>(null, null))
    }
    module.factory<GetVehicleByIdUseCase>(definition = getVehicleByIdUseCaseDefinition)
    // Add, update and delete are separate factories over VehicleRepository, so each view model
    // that asks for them gets fresh use-case instances.
    val addVehicleUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, AddVehicleUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      AddVehicleUseCase(scope.get<VehicleRepository>(null, null))
    }
    module.factory<AddVehicleUseCase>(definition = addVehicleUseCaseDefinition)
    // Needed by UserVehicleUpdateViewModel below. It uses the same repository as the add and
    // delete use cases.
    val updateVehicleUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, UpdateVehicleUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      UpdateVehicleUseCase(scope.get<VehicleRepository>(null, null))
    }
    module.factory<UpdateVehicleUseCase>(definition = updateVehicleUseCaseDefinition)
    // Last of the four vehicle use cases that the vehicle edit view model pulls from the scope.
    val deleteVehicleUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, DeleteVehicleUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      DeleteVehicleUseCase(scope.get<VehicleRepository>(null, null))
    }
    module.factory<DeleteVehicleUseCase>(definition = deleteVehicleUseCaseDefinition)
    // The caller passes the vehicle id as a Long definition parameter; without one (adding a
    // vehicle) the id is null.
    val userVehicleUpdateViewModelDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, UserVehicleUpdateViewModel> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      val vehicleId = it.getOrNull(Long::class)
      val getVehicleByIdUseCase = scope.get<GetVehicleByIdUseCase>(null, null)
      val addVehicleUseCase = scope.get<AddVehicleUseCase>(null, null)
      val deleteVehicleUseCase = scope.get<DeleteVehicleUseCase>(null, null)
      val updateVehicleUseCase = scope.get<UpdateVehicleUseCase>(null, null)
      UserVehicleUpdateViewModel(vehicleId, getVehicleByIdUseCase, addVehicleUseCase, updateVehicleUseCase, deleteVehicleUseCase)
    }
    // The optional id is read from the caller's parameters before the use cases are resolved. The
    // other definitions in this module ignore their parameters, so only this view model depends on
    // how the caller invokes the lookup.
    val userVehicleUpdateViewModelBean: BeanDefinition<UserVehicleUpdateViewModel> = module.factory<UserVehicleUpdateViewModel>(definition = userVehicleUpdateViewModelDefinition)
    // Flagged like the other two view models, so a screen obtains it through Koin's ViewModel
    // lookup with its optional Long parameter.
    userVehicleUpdateViewModelBean.setIsViewModel()
    // Registered after RideSharingUserProfileViewModel even though that view model needs it. This
    // works because factories resolve their dependencies only when an instance is requested.
    val getCommunitiesUseCaseDefinition: Function2<Scope, org.koin.core.parameter.DefinitionParameters, GetCommunitiesUseCase> = {
      scope: Scope,
      it: DefinitionParameters,
      ->
      GetCommunitiesUseCase(scope.get<CommunityRepository>(null, null))
    }
    // Backed solely by CommunityRepository. The profile view model is its consumer within this
    // module.
    module.factory<GetCommunitiesUseCase>(definition = getCommunitiesUseCaseDefinition)
  }
}
