package app.catalog.db

import H6.b_2
import H6.e_2

val logger: b_2 = e_2.a.b("Migrations")
