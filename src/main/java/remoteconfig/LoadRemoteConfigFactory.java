/*
 * A static factory that passes the API, repository and use-case dependencies straight through to
 * the LoadRemoteConfigUseCase constructor and returns the new instance.
 */
package remoteconfig;

import app.data.repository.CategoryRepository;
import app.data.repository.CollectionRepository;
import app.data.repository.RingtoneDao;
import app.remoteconfig.FetchCategoryListUseCase;
import app.remoteconfig.FetchCollectionListUseCase;
import app.remoteconfig.FetchOriginStorageUseCase;
import app.remoteconfig.LoadRemoteConfigUseCase;
import common.functional.GetHomeRingtoneUseCase;
import common.functional.GetMoreAppUseCase;
import ringtone.api.ApiRepository;

public final class LoadRemoteConfigFactory {
  /**
   * Builds the use case with its nine constructor arguments, in the constructor's order. The
   * tracker is set afterwards by LoadRemoteConfigInjector.
   */
  public static LoadRemoteConfigUseCase create(ApiRepository apiClient,
      RingtoneDao ringtoneRepository, FetchOriginStorageUseCase fetchOriginStorageUseCase,
      GetHomeRingtoneUseCase getHomeRingtoneByUseCase,
      FetchCategoryListUseCase fetchListCategoryUseCase,
      FetchCollectionListUseCase fetchListCollectionUseCase, CategoryRepository categoryRepository,
      CollectionRepository collectionRepository, GetMoreAppUseCase getMoreAppUseCase) {
    // Several parameter names differ from their types: apiClient is an ApiRepository and
    // ringtoneRepository is a RingtoneDao. The argument order, not the names, must match the
    // constructor. Each call builds a new use case, and nothing is cached.
    return new LoadRemoteConfigUseCase(apiClient, ringtoneRepository, fetchOriginStorageUseCase,
        getHomeRingtoneByUseCase, fetchListCategoryUseCase, fetchListCollectionUseCase,
        categoryRepository, collectionRepository, getMoreAppUseCase);
  }
}
