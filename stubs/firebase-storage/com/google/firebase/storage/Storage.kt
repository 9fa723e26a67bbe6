// Stands in for firebase-storage's Kotlin entry point: Firebase.storage, the default FirebaseStorage.
package com.google.firebase.storage

import com.google.firebase.Firebase

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
