package app.di2;

import I5.a_2;

import com.raltalor.purple.android.account.AccountServiceImpl;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;

import dagger.internal.Factory;

public final class AccountServiceImplFactory implements Factory<AccountServiceImpl> {

	private final a_2<AccountSession> sessionProvider;
	private final a_2<GraphQLCatalogRepository> repositoryProvider;

	public AccountServiceImplFactory(
			a_2<AccountSession> sessionProvider,
			a_2<GraphQLCatalogRepository> repositoryProvider) {
		this.sessionProvider = sessionProvider;
		this.repositoryProvider = repositoryProvider;
	}

	public static AccountServiceImplFactory create(
			a_2<AccountSession> sessionProvider,
			a_2<GraphQLCatalogRepository> repositoryProvider) {
		return new AccountServiceImplFactory(sessionProvider, repositoryProvider);
	}

	public static AccountServiceImpl provideInstance(AccountSession session, GraphQLCatalogRepository repository) {
		return new AccountServiceImpl(session, repository);
	}

	@Override
	public AccountServiceImpl get() {
		return provideInstance(sessionProvider.get(), repositoryProvider.get());
	}
}
