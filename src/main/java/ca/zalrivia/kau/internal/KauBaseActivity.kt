package ca.zalrivia.kau.internal

import androidx.appcompat.app.AppCompatActivity

/** The base of the KAU activities. */
abstract class KauBaseActivity : AppCompatActivity()
