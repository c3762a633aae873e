package com.minelix.security.twofactorauth.Fragments
