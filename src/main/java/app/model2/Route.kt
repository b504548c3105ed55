package app.model2

/**
 * Interface for route declaration. Possible subtypes can describe graphql requests
 * or pure internal navigation route.
 * */
interface Route
