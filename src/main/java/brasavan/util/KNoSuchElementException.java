/*
 * Unchecked RuntimeException subclass with no state of its own; its constructors pass either
 * nothing or a message straight to the superclass.
 */
package brasavan.util;

//*****************************************************************************
public class KNoSuchElementException extends RuntimeException {

  //----------------------------------------------------------------------------
  //构造函数
  //----------------------------------------------------------------------------
  public KNoSuchElementException()
  {
    super();
  }

  public KNoSuchElementException(String s)
  {
    super(s);
  }
}
//*****************************************************************************
