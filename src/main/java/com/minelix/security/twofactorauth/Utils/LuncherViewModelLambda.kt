package com.minelix.security.twofactorauth.Utils
