/*
 * Dagger factory that builds a new AccountServiceImpl on each get() call, pulling an
 * AccountSession and a GraphQLCatalogRepository from its two providers at that moment. The static
 * create and provideInstance methods let callers build the factory, or the instance from already
 * resolved dependencies, without going through get.
 */
package app.di2;

import javax.inject.Provider;

import com.raltalor.purple.android.account.AccountServiceImpl;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;

import dagger.internal.Factory;

public final class AccountServiceImplFactory implements Factory<AccountServiceImpl> {

	private final Provider<AccountSession> sessionProvider;
	private final Provider<GraphQLCatalogRepository> repositoryProvider;

	public AccountServiceImplFactory(
			Provider<AccountSession> sessionProvider,
			Provider<GraphQLCatalogRepository> repositoryProvider) {
		this.sessionProvider = sessionProvider;
		this.repositoryProvider = repositoryProvider;
	}

	public static AccountServiceImplFactory create(
			Provider<AccountSession> sessionProvider,
			Provider<GraphQLCatalogRepository> repositoryProvider) {
		return new AccountServiceImplFactory(sessionProvider, repositoryProvider);
	}

	public static AccountServiceImpl provideInstance(AccountSession session, GraphQLCatalogRepository repository) {
		return new AccountServiceImpl(session, repository);
	}

	@Override
	public AccountServiceImpl get() {
		// Both providers are asked on every call, so whether the session and repository are shared
		// between instances depends on how those providers are scoped.
		return provideInstance(sessionProvider.get(), repositoryProvider.get());
	}
}
